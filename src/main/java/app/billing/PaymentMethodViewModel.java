/*
 * Loads and publishes payment method, autopay and bank account data for the app's accounts. Each
 * fetch builds a request map and sends it through a lazily created PaymentRepository under a tag.
 * onResult then uses that tag to pick which LiveData field receives the successful payload, and
 * posts any failure to actionEvents. Both fetch methods here share the linked account stored in
 * the static AppSession.selectedAccount: whichever runs first picks it from the persisted
 * linkedAccounts list, and later calls from either method reuse it.
 */
package app.billing;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import account.AccountViewModel;

import app.util.StringUtils;

import app.account.LinkedAccount;

import app.billing2.AccountFormData;
import app.billing2.AutoPayEnrollment;
import app.billing2.BankPaymentMethod;
import app.billing2.PaymentRecord;
import app.billing2.SavedCardInfo;
import app.billing2.UsageRecord;

import account.BalanceInfo;
import billing.PaymentInfo;

import session.AppSession;

import app.billing3.PaymentRepository;

import app.payment3.PaymentMethodApiClient;

import result.ApiResult;

import app.events.ActionEvent;

import network.ApiClient;

/**
 * ViewModel for payment method, autopay and bank account requests.
 */
public final class PaymentMethodViewModel extends AccountViewModel {

    /**
     * These tag values double as case labels in onResult, so changing a value changes which
     * LiveData a response reaches.
     */
    public static final String TAG_GET_AUTOPAY = "GET_AUTOPAY";

    public static final String TAG_DELETE_AUTOPAY = "DELETE_AUTOPAY";

    public static final String TAG_ENROLL_AUTOPAY = "ENROLL_AUTOPAY";

    public static final String TAG_GET_DIRECT_DEBIT = "GET_DIRECT_DEBIT";

    public static final String TAG_GET_PAYMENT_METHOD_TAG = "GET_PAYMENT_METHOD_TAG";

    private static final String TAG_IL_CX_070 = "IL-CX_070";

    private static final String TAG_IL_CX_041 = "IL-CX_041";

    private static final String TAG_IL_CX_049 = "IL-CX_049";

    private static final String TAG_IL_CX_043 = "IL-CX_043";

    private static final String TAG_IL_CX_038 = "IL-CX_038";

    private static final String TAG_IL_CX_045 = "IL-CX_045";

    public final MutableLiveData<ArrayList<AccountFormData>> directDebits = new MutableLiveData<ArrayList<AccountFormData>>();

    public final MutableLiveData<List<AllPaymentMethodData>> paymentMethods = new MutableLiveData<List<AllPaymentMethodData>>();

    public final MutableLiveData<PaymentInfo> accountInfo = new MutableLiveData<PaymentInfo>();

    /**
     * The same object as accountInfo, typed as read-only LiveData so observers cannot set it
     * through this reference.
     */
    public final LiveData<PaymentInfo> accountInfoData = accountInfo;

    public final MutableLiveData<ArrayList<SavedCardInfo>> autoPays = new MutableLiveData<ArrayList<SavedCardInfo>>();

    /**
     * deletedAutoPay and enrolledAutoPay share the UsageRecord type, so only the tag,
     * DELETE_AUTOPAY or ENROLL_AUTOPAY, decides which one a reply updates.
     */
    public final MutableLiveData<UsageRecord> deletedAutoPay = new MutableLiveData<UsageRecord>();

    public final MutableLiveData<UsageRecord> enrolledAutoPay = new MutableLiveData<UsageRecord>();

    public final MutableLiveData<AutoPayEnrollment> paymentDetails = new MutableLiveData<AutoPayEnrollment>();

    public final MutableLiveData<PaymentRecord> achDetails = new MutableLiveData<PaymentRecord>();

    public final MutableLiveData<ArrayList<BankPaymentMethod>> registeredBankAccounts = new MutableLiveData<ArrayList<BankPaymentMethod>>();

    public final MutableLiveData<ArrayList<String>> accountNumbers = new MutableLiveData<ArrayList<String>>();

    /**
     * paymentInfo carries the BalanceInfo from IL-CX_041. It is distinct from accountInfo, which
     * carries the PaymentInfo from IL-CX_070.
     */
    public final MutableLiveData<BalanceInfo> paymentInfo = new MutableLiveData<BalanceInfo>();
    public final kotlin.Lazy api = AppSession.lazy(new PaymentRepositoryInitializer());
    /**
     * A second lazily built client, a PaymentMethodApiClient, which is also given this view model.
     * It is independent of api and is created on its own first use.
     */
    public final kotlin.Lazy paymentApi = AppSession.lazy(new PaymentMethodApiClientInitializer());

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
            return new PaymentRepository(PaymentMethodViewModel.this);
        }
    }


    private class PaymentMethodApiClientInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        PaymentMethodApiClientInitializer() {
            super(0);
        }

        @NotNull
        @Override
        public final PaymentMethodApiClient invoke() {
            return new PaymentMethodApiClient(PaymentMethodViewModel.this);
        }
    }

    public final void fetchPendingAchPayment() {
        PaymentRepository repository = getApi();
        String url = "https://gateway.example/cisapi/api/v1/GetPendingACHPayment";
        String tag = "IL-CX_043";
        HashMap map = new HashMap<>();
        // The Paper book entry is read fresh on every call, and Paper returns null for a missing
        // key before the result passes through StringUtils.nullToEmptyList. Each element is cast
        // to LinkedAccount, so the stored list must hold only LinkedAccount objects.
        ArrayList accounts = StringUtils.nullToEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the starred linked account, otherwise fall back to the first one.
        if (AppSession.selectedAccount == null) {
            // The first starred account wins. Example: for [A, B starred, C starred], the loop
            // selects B and stops at the break.
            for (Object element : accounts) {
                if (((LinkedAccount)element).starred) {
                    AppSession.selectedAccount = (LinkedAccount)element;
                    break;
                }
            }
        }

        // This runs when nothing is starred or the list is empty. The chosen account is kept in
        // AppSession.selectedAccount, and both fetch methods here reuse it without re-checking
        // stars.
        if (AppSession.selectedAccount == null) {
            // firstOrNull returns null for an empty list, which leaves selectedAccount null. The
            // request still goes out, with the null id passed through StringUtils.nullToEmpty.
            AppSession.selectedAccount = (LinkedAccount)kotlin.collections.CollectionsKt.firstOrNull(accounts);
        }

        // Read after selection, so the id comes from whichever account is now stored, possibly one
        // picked by an earlier call of either fetch method.
        LinkedAccount linkedAccount = AppSession.selectedAccount;
        map.put("CustomerAccountId", StringUtils.nullToEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
        // Tagged IL-CX_043, so the reply reaches achDetails only if the payload is a
        // PaymentRecord.
        ApiClient.get$default(repository, url, tag, map, false, false, 0, null, false, 248, null);
    }

    public final void fetchRegisteredBankAccounts() {
        PaymentRepository repository = getApi();
        String url = "https://gateway.example/cisapi/api/v1/GetRegisteredBankAccounts";
        String tag = "IL-CX_049";
        HashMap map = new HashMap<>();
        ArrayList accounts = StringUtils.nullToEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the starred linked account, otherwise fall back to the first one.
        if (AppSession.selectedAccount == null) {
            // Runs only while no account has been chosen yet. Once one is set, stars are not
            // consulted again, even if the stored list changes.
            for (Object element : accounts) {
                if (((LinkedAccount)element).starred) {
                    AppSession.selectedAccount = (LinkedAccount)element;
                    break;
                }
            }
        }

        // Same fallback as in fetchPendingAchPayment: with no starred account, the first linked
        // account is chosen and stored for later calls.
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = (LinkedAccount)kotlin.collections.CollectionsKt.firstOrNull(accounts);
        }

        LinkedAccount linkedAccount = AppSession.selectedAccount;
        map.put("CustomerAccountId", StringUtils.nullToEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
        // Tagged IL-CX_049. The reply is cast straight to a list and published on
        // registeredBankAccounts.
        ApiClient.get$default(repository, url, tag, map, false, false, 0, null, false, 248, null);
    }

    @Override
    public void onResult(@Nullable String tag, @NotNull ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // A success with a null tag is ignored, since a string switch on null would throw
            // NullPointerException.
            if (tag != null) {
                switch (tag) {
                    case TAG_GET_PAYMENT_METHOD_TAG:
                        this.paymentMethods.setValue((List<AllPaymentMethodData>)((ApiResult.Success)result).data);
                        break;
                    // Cases that test the payload with instanceof skip a payload of another type,
                    // or a null one, and leave their LiveData unchanged.
                    case TAG_IL_CX_038: {
                        Object data = ((ApiResult.Success)result).data;
                        if (data instanceof AutoPayEnrollment) {
                            this.paymentDetails.setValue((AutoPayEnrollment)data);
                        }
                        break;
                    }
                    case TAG_IL_CX_041: {
                        Object data = ((ApiResult.Success)result).data;
                        if (data instanceof BalanceInfo) {
                            this.paymentInfo.setValue((BalanceInfo)data);
                        }
                        break;
                    }
                    case TAG_IL_CX_043: {
                        Object data = ((ApiResult.Success)result).data;
                        if (data instanceof PaymentRecord) {
                            this.achDetails.setValue((PaymentRecord)data);
                        }
                        break;
                    }
                    // Unguarded cases cast directly. With generics erased, only the raw List or
                    // ArrayList type is checked, so a wrong container throws ClassCastException
                    // here while wrong element types surface later in observers. A null payload
                    // passes the cast and is published as null.
                    case TAG_IL_CX_045:
                        this.accountNumbers.setValue((ArrayList<String>)((ApiResult.Success)result).data);
                        break;
                    case TAG_IL_CX_049:
                        this.registeredBankAccounts.setValue((ArrayList<BankPaymentMethod>)((ApiResult.Success)result).data);
                        break;
                    case TAG_IL_CX_070: {
                        Object data = ((ApiResult.Success)result).data;
                        if (data instanceof PaymentInfo) {
                            this.accountInfo.setValue((PaymentInfo)data);
                        }
                        break;
                    }
                    case TAG_ENROLL_AUTOPAY: {
                        Object data = ((ApiResult.Success)result).data;
                        if (data instanceof UsageRecord) {
                            this.enrolledAutoPay.setValue((UsageRecord)data);
                        }
                        break;
                    }
                    case TAG_GET_DIRECT_DEBIT:
                        this.directDebits.setValue((ArrayList<AccountFormData>)((ApiResult.Success)result).data);
                        break;
                    case TAG_GET_AUTOPAY:
                        this.autoPays.setValue((ArrayList<SavedCardInfo>)((ApiResult.Success)result).data);
                        break;
                    case TAG_DELETE_AUTOPAY: {
                        Object data = ((ApiResult.Success)result).data;
                        if (data instanceof UsageRecord) {
                            this.deletedAutoPay.setValue((UsageRecord)data);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            // Failures are posted for any tag, including null, with the error code and cause
            // forwarded.
            this.actionEvents.setValue(new ActionEvent(tag, ((ApiResult.Failure)result).message, ((ApiResult.Failure)result).statusCode, ((ApiResult.Failure)result).errorCode, ((ApiResult.Failure)result).cause));
        }
    }
}
