/*
 * Sign-in view model that holds a lazily built LoginScreenState and a LiveData of messages for the
 * screen. onResult routes each API result by its tag. A success with one of three known tags
 * publishes its data as the message, and any other success is ignored. A failure, whatever its
 * tag, is posted as an ActionEvent to the inherited events LiveData.
 */
package app.ui.signin;

import androidx.lifecycle.MutableLiveData;

import result.ApiResult;

import account.AccountViewModel;

import kotlin.Lazy;

import kg.LoginScreenState;

import app.events.ActionEvent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import session.AppSession;

public final class LoginViewModel extends AccountViewModel {
    public final Lazy stateLazy;
    public final MutableLiveData<String> messageLiveData;

    public LoginViewModel() {
        // Local Lambda class that captures this view model, so the screen state is only built when
        // getState is first called.
        final class StateInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new LoginScreenState(LoginViewModel.this);
            }

            public StateInitializer() {
                super(0);
            }
        }
        stateLazy = AppSession.lazy(new StateInitializer());
        messageLiveData = new MutableLiveData<>();
    }

    /**
     * The first call creates the state, and later calls return that same instance.
     */
    public final LoginScreenState getState() {
        return (LoginScreenState) this.stateLazy.getValue();
    }

    @Override // ed.AccountViewModel
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
        boolean hasTag = true;
        if (apiResult instanceof ApiResult.Success) {
            // A null tag skips the switch, which would otherwise throw when calling hashCode on
            // null.
            if (str == null) {
                hasTag = false;
            }
            if (hasTag) {
                // Each case checks the hash and then the exact string, so another tag with a
                // colliding hash returns without changing anything.
                switch (str.hashCode()) {
                    case -604935897:
                        if (str.equals("PROBLEM_SIGN_IN")) {
                            MutableLiveData<String> mutableLiveData = this.messageLiveData;
                            ApiResult.Success success = (ApiResult.Success) apiResult;
                            // success.data is cast to String, so a success carrying any other type
                            // throws here.
                            mutableLiveData.setValue((String) success.data);
                            return;
                        }
                        return;
                    case 1368644466:
                        if (str.equals("FORGOT_PASSWORD_TAG")) {
                            MutableLiveData<String> mutableLiveData2 = this.messageLiveData;
                            ApiResult.Success success2 = (ApiResult.Success) apiResult;
                            mutableLiveData2.setValue((String) success2.data);
                            return;
                        }
                        return;
                    case 1809585197:
                        if (str.equals("FORGOT_USERNAME_TAG")) {
                            MutableLiveData<String> mutableLiveData3 = this.messageLiveData;
                            ApiResult.Success success3 = (ApiResult.Success) apiResult;
                            mutableLiveData3.setValue((String) success3.data);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
            return;
        }
        if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // The failure's message and status code travel with the tag, which may be null.
            this.events.setValue(new ActionEvent(str, failure.message, failure.statusCode, null, null, 24));
        }
    }
}
