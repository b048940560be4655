package account;

/** Base of the feature view models (see app.account.BaseViewModel). */
public abstract class AccountViewModel extends ed.BaseViewModel {
}
