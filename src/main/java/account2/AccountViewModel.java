package account2;

import androidx.lifecycle.q_2;

import result.ApiResult;

import ed.BaseViewModel;

import jl.Lazy;

import account.AccountData;

import app.events.ActionEvent;

import api.PaymentApiClient;

import tl.Function0;

import ul.Lambda;

import app.util.Preconditions;

import session.AppSession;

/**
 * Wraps one account request, sent under service code "IL-CX_029", and publishes its result or
 * error.
 */
public final class AccountViewModel extends BaseViewModel {
    public final Lazy<PaymentApiClient> client;

    public final q_2<AccountData> accountResult;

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
        // Lazy, so the client is built only when requestAccount first calls getValue.
        client = AppSession.lazy(new ClientFactory());
        accountResult = new q_2<>();
    }

    @Override // ed.BaseViewModel
    public void onResult(String serviceCode, ApiResult<? extends Object> result) {
        // Only successes under "IL-CX_029" reach accountResult; other successes are dropped.
        // Errors under any code go to actionEvents.
        if (result instanceof ApiResult.Success) {
            if (Preconditions.areEqual(serviceCode, "IL-CX_029")) {
                this.accountResult.k((AccountData) ((ApiResult.Success) result).data);
            }
        } else if (result instanceof ApiResult.Error) {
            ApiResult.Error error = (ApiResult.Error) result;
            ActionEvent actionEvent = new ActionEvent(serviceCode, error.error, error.code, null, null, 24);
            this.actionEvents.k(actionEvent);
        }
    }

    public final void requestAccount(String accountNumber) {
        Preconditions.checkNotNullParameter(accountNumber, "accountNumber");
        // This code must match the one checked in onResult, or the data is never published.
        this.client.getValue().request("IL-CX_029", accountNumber);
    }
}
