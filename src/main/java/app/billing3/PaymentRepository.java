/*
 * Sends two billing requests through the ApiClient base class: the recurring-payment lookup and
 * the payment-plan status lookup. Each fetch method builds a string parameter map from account
 * data and passes it, with the caller's request tag, to callService$default or callUrl$default.
 * getResponseParser supplies the BillingResponseParser made by ParserFactory, created through a
 * Lazy on first access and returned as the same instance afterwards.
 */
package app.billing3;

import androidx.activity.AppHelpers;

import app.account.LinkedAccount;

import callback.ApiCallback;

import utils.AccountManager;
import app.util.StringUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import network.ApiClient;

import parser.ApiResponseParser;

import session.AppSession;

import app.account.UtilityAccount;
import app.util.Preconditions;

public final class PaymentRepository
extends ApiClient {
    /**
     * Creation is deferred until getResponseParser first reads the value.
     */
    public final kotlin.Lazy apiClient$delegate = AppSession.lazy(ParserFactory.INSTANCE);

    public PaymentRepository(ApiCallback apiCallback) {
        super(apiCallback);
        Preconditions.checkNotNullParameter(apiCallback, "callback");
    }

    @Override
    public ApiResponseParser getResponseParser() {
        return (ApiResponseParser) this.apiClient$delegate.getValue();
    }

    public final void fetchRecurringPayment(String requestTag) {
        HashMap hashMap = new HashMap<>();
        AccountManager.AccountRepository accountRepository = AccountManager.repository;
        // The account returned by AppHelpers.j, which also receives the map and the LanguageCode
        // key, supplies UtilityAccountNumber.
        UtilityAccount utilityAccount = AppHelpers.j(accountRepository, hashMap, "LanguageCode");
        String userId = "";
        String utilityAccountNumber;
        // Each missing account or value becomes an empty string rather than dropping the key, so
        // UtilityAccountNumber, AccountNumber and UserId are always sent.
        if (utilityAccount == null || (utilityAccountNumber = utilityAccount.utilityAccountNumber()) == null) {
            utilityAccountNumber = "";
        }
        hashMap.put("UtilityAccountNumber", utilityAccountNumber);
        UtilityAccount currentAccount = accountRepository.currentAccount();
        String accountNumber;
        if (currentAccount == null || (accountNumber = currentAccount.accountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        UtilityAccount userAccount = accountRepository.currentAccount();
        if (userAccount != null) {
            String accountUserId = userAccount.userId();
            if (accountUserId != null) {
                userId = accountUserId;
            }
        }
        hashMap.put("UserId", userId);
        ApiClient.callService$default(this, "Billing/GetAccountRecurringPayment", requestTag, hashMap, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * The chosen account is stored in AppSession.selectedAccount, so later calls reuse it
     * instead of choosing again.
     */
    public final void fetchPaymentPlanStatus(String requestTag) {
        HashMap hashMap = new HashMap<>();
        // Linked accounts come from the Paper store under the key linkedAccounts; each element is
        // cast to LinkedAccount below.
        ArrayList linkedAccounts = StringUtils.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
        LinkedAccount linkedAccount = AppSession.selectedAccount;
        if (linkedAccount == null) {
            // pick the first starred linked account, or none
            Iterator iterator = linkedAccounts.iterator();
            // Example: [A unstarred, B starred, C starred] selects B; with no starred account the
            // loop stores null and breaks, leaving the choice to the fallback below.
            while (true) {
                Object candidate;
                if (iterator.hasNext()) {
                    candidate = iterator.next();
                    if (!((LinkedAccount) candidate).starred) {
                        continue;
                    }
                } else {
                    candidate = null;
                }
                AppSession.selectedAccount = (LinkedAccount) candidate;
                break;
            }
        }
        // Falls back to the first linked account; with an empty list selectedAccount stays null.
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccounts);
        }
        LinkedAccount selectedAccount = AppSession.selectedAccount;
        // Without an account or a customerAccountId, AccountNumber is sent as an empty string and
        // the request still goes out.
        hashMap.put("AccountNumber", StringUtils.nullToEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null));
        // Uses callUrl with a full address, unlike fetchRecurringPayment, which passes a service
        // path to callService.
        ApiClient.callUrl$default(this, "https://payments-gateway.example/cisapi/api/v1/GetPaymentPlanStatus", requestTag, hashMap, false, false, 0, null, false, 248, null);
    }
}
