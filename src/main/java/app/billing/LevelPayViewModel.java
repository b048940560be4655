/*
 * Runs the level pay requests for the current utility account: fetching the average bill,
 * enrolling and unenrolling. Each request builds a parameter map from the account held by
 * AccountManager and sends it through a lazily created PaymentRepository under a fixed tag.
 * onResult maps the tagged success onto averageBill, enrollResult or unenrollResult. Failures go
 * to actionEvents carrying only the tag, message and status code.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import account.AccountViewModel;

import utils.AccountManager;

import app.billing2.ReferenceCode;

import session.AppSession;

import app.billing3.PaymentRepository;

import result.ApiResult;

import resources.ResourceStrings;

import app.account.UtilityAccount;

import network.ApiClient;

import app.events.ActionEvent;

/**
 * ViewModel handling Level Pay flows.
 */
public final class LevelPayViewModel extends AccountViewModel {

    private static final String TAG_LEVEL_PAY = "LEVEL_PAY";

    private static final String TAG_LEVEL_PAY_ENROLL = "LEVEL_PAY_ENROLL";

    private static final String TAG_LEVEL_PAY_UN_ENROLL = "LEVEL_PAY_UN_ENROLL";

    public final MutableLiveData<String> averageBill = new MutableLiveData<String>();
    public final MutableLiveData<Boolean> enrollResult = new MutableLiveData<Boolean>();
    public final MutableLiveData<ReferenceCode> unenrollResult = new MutableLiveData<ReferenceCode>();
    /**
     * Created on the first getApi call and then reused for every request this view model makes.
     */
    public final kotlin.Lazy api = AppSession.lazy(new PaymentRepositoryInitializer());

    public final PaymentRepository getApi() {
        return (PaymentRepository)this.api.getValue();
    }

    private class PaymentRepositoryInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        PaymentRepositoryInitializer() {
            super(0);
        }

        @NotNull
        @Override
        public final PaymentRepository invoke() {
            return new PaymentRepository(LevelPayViewModel.this);
        }
    }


    /**
     * Sends AccountNumber and UserID. When there is no current account, or a field is null, the
     * value sent is an empty string and the key is still present. Example: an account with a
     * number set and a null user ID sends UserID as an empty string.
     */
    public final void fetchAverageBill() {
        PaymentRepository repository = getApi();
        HashMap map = new HashMap<>();
        AccountManager.Companion companion = AccountManager.Companion;
        UtilityAccount account = companion.getCurrentAccount();
        String userId = "";
        String accountNumber;
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("AccountNumber", accountNumber);
        // The current account is read a second time here, so the two values come from separate
        // lookups on AccountManager.
        UtilityAccount currentAccount = companion.getCurrentAccount();
        if (currentAccount != null) {
            String currentUserId = currentAccount.getUserId();
            if (currentUserId != null) {
                userId = currentUserId;
            }
        }
        map.put("UserID", userId);
        ApiClient.request$default(repository, "Billing/GetAvgBill", TAG_LEVEL_PAY, map, null, null, false, false, 0, null,
                false, 1016, null);
    }

    public final void enrollLevelPay(@NotNull String mode) {
        PaymentRepository repository = getApi();
        HashMap map = new HashMap<>();
        AccountManager.Companion companion = AccountManager.Companion;
        UtilityAccount account = companion.getCurrentAccount();
        String accountNumber;
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        // Unlike fetchAverageBill, the account number goes through
        // ResourceStrings.putWithLanguageCode together with the LanguageCode key, not through a
        // plain map.put.
        ResourceStrings.putWithLanguageCode(map, "AccountNumber", accountNumber, companion, "LanguageCode");
        map.put("Mode", mode);
        ApiClient.request$default(repository, "Billing/EnrollLevelPlan", TAG_LEVEL_PAY_ENROLL, map, null, null, false, false,
                0, null, false, 1016, null);
    }

    public final void unenrollLevelPay(@NotNull String mode, int isAverageBilling) {
        PaymentRepository repository = getApi();
        HashMap map = new HashMap<>();
        AccountManager.Companion companion = AccountManager.Companion;
        UtilityAccount account = companion.getCurrentAccount();
        String accountNumber;
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        ResourceStrings.putWithLanguageCode(map, "AccountNumber", accountNumber, companion, "LanguageCode");
        map.put("Mode", mode);
        map.put("IsAverageBilling", isAverageBilling);
        // Posts to the same Billing/EnrollLevelPlan path as enrollLevelPay. Only the tag and the
        // added IsAverageBilling value set it apart, and the tag is what sends the reply to
        // unenrollResult instead of enrollResult.
        ApiClient.request$default(repository, "Billing/EnrollLevelPlan", TAG_LEVEL_PAY_UN_ENROLL, map, null, null, false,
                false, 0, null, false, 1016, null);
    }

    @Override
    public void onResult(@Nullable String tag, @NotNull ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // A null tag hashes to 0 here and skips every case. Each matched case still confirms
            // the tag with equals before casting, and an unmatched tag returns without setting
            // anything.
            int hash = (tag != null) ? tag.hashCode() : 0;
            switch (hash) {
                case 1384014970:
                    if (tag.equals(TAG_LEVEL_PAY_UN_ENROLL)) {
                        this.unenrollResult.setValue((ReferenceCode)((ApiResult.Success)result).data);
                    }
                    return;
                case 404459512:
                    if (tag.equals(TAG_LEVEL_PAY_ENROLL)) {
                        this.enrollResult.setValue((Boolean)((ApiResult.Success)result).data);
                    }
                    return;
                case 1131656493:
                    if (tag.equals(TAG_LEVEL_PAY)) {
                        this.averageBill.setValue((String)((ApiResult.Success)result).data);
                    }
                    return;
            }
        } else if (result instanceof ApiResult.Failure) {
            // Error code and cause are passed as null, so observers of this view model never see
            // them, unlike those of ElneLioViewModel and PaymentMethodViewModel.
            this.actionEvents.setValue(new ActionEvent(tag, ((ApiResult.Failure)result).message, ((ApiResult.Failure)result).statusCode, null, null, 
                    24));
        }
    }
}
