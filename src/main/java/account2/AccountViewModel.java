/*
 * Fetches an account snapshot through a lazily created payment API client and publishes it to
 * screens. requestAccount sends the account number under service code "IL-CX_029", and onResult
 * handles replies: a success for that code is stored both in accountResult and in the static
 * SessionManager.accountSnapshot, while a failure for any code becomes an ActionEvent on the
 * inherited actionEvents. The four snapshot fields are one LiveData object, so a single setValue
 * reaches observers of every name.
 */
package account2;

import androidx.lifecycle.MutableLiveData;

import result.ApiResult;

import ed.BaseViewModel;

import kotlin.Lazy;

import account.AccountSnapshot;

import app.events.ActionEvent;

import api.PaymentApiClient;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.util.Preconditions;
import app.util.SessionManager;

import session.AppSession;

public final class AccountViewModel extends BaseViewModel {
    /**
     * Read only by requestAccount, whose first getValue call builds the client.
     */
    public final Lazy<PaymentApiClient> client;

    public final MutableLiveData<AccountSnapshot> accountResult;
    /** The same snapshot LiveData under the names the screens observe it by. */
    public final MutableLiveData<AccountSnapshot> accountDetailsLiveData;
    public final MutableLiveData<AccountSnapshot> snapshotData;
    public final MutableLiveData<AccountSnapshot> mediatorLiveDataAccount;

    public AccountViewModel() {
        // Creates the API client on first use, bound to this view model.
        final class ClientFactory extends Lambda implements Function0 {
            @Override // tl.Function0
            public Object invoke() {
                return new PaymentApiClient(AccountViewModel.this);
            }

            public ClientFactory() {
                super(0);
            }
        }
        client = AppSession.lazy(new ClientFactory());
        accountResult = new MutableLiveData<>();
        // The three aliases point at the accountResult object itself, so observing any of them
        // sees every value set on accountResult.
        accountDetailsLiveData = accountResult;
        snapshotData = accountResult;
        mediatorLiveDataAccount = accountResult;
    }

    @Override // ed.BaseViewModel
    public void onResult(String serviceCode, ApiResult<? extends Object> result) {
        // A success for any other service code is ignored, leaving the snapshot unchanged.
        if (result instanceof ApiResult.Success) {
            if (Preconditions.areEqual(serviceCode, "IL-CX_029")) {
                // The cast throws ClassCastException if the success data is not an
                // AccountSnapshot, before either store happens.
                this.accountResult.setValue(SessionManager.accountSnapshot = (AccountSnapshot) ((ApiResult.Success) result).data);
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure error = (ApiResult.Failure) result;
            // Failures are not filtered by service code, so an error from any request handled here
            // is forwarded with its code, message and status code.
            ActionEvent actionEvent = new ActionEvent(serviceCode, error.message, error.statusCode, null, null, 24);
            this.actionEvents.setValue(actionEvent);
        }
    }

    public final void requestAccount(String accountNumber) {
        // A null account number throws here, before the client is created or any request is sent.
        Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
        this.client.getValue().request("IL-CX_029", accountNumber);
    }

    /** Requests the snapshot of the account; the reply fills accountDetailsLiveData. */
    public final void getAccountDetails(String accountNumber) {
        requestAccount(accountNumber);
    }
}
