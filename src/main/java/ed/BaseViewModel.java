package ed;

/** Base of the view models written against this name (see app.account.BaseViewModel). */
public abstract class BaseViewModel extends app.account.BaseViewModel {
}
