package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import account.AccountViewModel;
import app.account.LinkedAccount;
import app.billing2.AccountFormData;
import app.billing2.BankPaymentMethod;
import app.billing2.EftAccountInfo;
import app.billing2.SavedCardInfo;
import app.billing2.UsageRecord;
import app.billing3.PaymentRepository;
import app.events.ActionEvent;
import app.payment3.PaymentMethodApiClient;
import app.util.StringUtils;
import io.paperdb.Paper;
import kotlin.Lazy;
import kotlin.LazyKt;
import network.ApiClient;
import result.ApiResult;
import session.AppSession;

/**
 * AutoPay: the enrollment status of the selected account (IL-CX_047), enrolling or changing the
 * bank account (IL-CX_054), cancelling (IL-CX_053), the legacy recurring payments (GET_AUTOPAY,
 * DELETE_AUTOPAY) and the pre-login direct debit lookup (GET_DIRECT_DEBIT).
 */
public final class AutoPayViewModel extends AccountViewModel {
    /** The account's AutoPay enrollment (IL-CX_047). */
    public final MutableLiveData<EftAccountInfo> paymentMethodsData = new MutableLiveData<>();
    /** The same enrollment, as the payment-method screens read it. */
    public final MutableLiveData<EftAccountInfo> autoPayDetails = paymentMethodsData;
    /** The enrollment after an enroll or change went through (IL-CX_054 followed by IL-CX_047). */
    public final MutableLiveData<EftAccountInfo> enrollStatus = new MutableLiveData<>();
    /** Recurring payments of the account (GET_AUTOPAY). */
    public final MutableLiveData<ArrayList<SavedCardInfo>> enrollData = new MutableLiveData<>();
    /** Recurring payments, for the status panel. */
    public final MutableLiveData<ArrayList<SavedCardInfo>> statusData = new MutableLiveData<>();
    /** A recurring payment was deleted (DELETE_AUTOPAY). */
    public final MutableLiveData<UsageRecord> unenrollData = new MutableLiveData<>();
    /** AutoPay was cancelled (IL-CX_053). */
    public final MutableLiveData<Boolean> enrollResult = new MutableLiveData<>();
    /** Direct debit accounts found for the pre-login form (GET_DIRECT_DEBIT). */
    public final MutableLiveData<ArrayList<AccountFormData>> resultLiveData = new MutableLiveData<>();

    public final Lazy<PaymentRepository> repository = LazyKt.lazy(() -> new PaymentRepository(this));
    public final Lazy<PaymentMethodApiClient> paymentMethodClient = LazyKt.lazy(() -> new PaymentMethodApiClient(this));
    private final Events events = new Events();
    /** Set while an enroll is running, so the status read that follows it reports to enrollStatus. */
    private boolean enrolling;
    /** The bank and the amount to pay right after enrolling (0 for none). */
    private BankPaymentMethod enrollingBank;
    private double payNowAmount;

    public final PaymentRepository getRepository() {
        return repository.getValue();
    }

    public final Events getEvents() {
        return events;
    }

    /** Re-sends a request by its tag. */
    public final class Events {
        public void post(String tag) {
            if ("GET_AUTOPAY".equals(tag)) {
                getRepository().fetchRecurringPayment("GET_AUTOPAY");
            } else if ("IL-CX_047".equals(tag)) {
                loadStatus();
            }
        }
    }

    /** Reads the AutoPay enrollment of the selected linked account. */
    public final void loadStatus() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerAccountId", selectedAccountId());
        ApiClient.get$default(getRepository(), "https://gateway.example/cisapi/api/v1/GetAutopayEnrollment", "IL-CX_047",
                params, false, false, 0, null, false, 248, null);
    }

    public final void fetchAutoPayStatus() {
        loadStatus();
    }

    /**
     * Enrolls the selected account in AutoPay with the given bank account, or moves AutoPay to it.
     * A positive payNowAmount is then paid at once from the same account (IL-CX_044).
     */
    public final void enroll(BankPaymentMethod bank, double payNowAmount) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("customerAccountId", selectedAccountId());
        request.put("autopayUseBillDueDate", Boolean.TRUE);
        request.put("checkPaymentCreateRequest", bankDetails(bank));
        enrolling = true;
        enrollingBank = bank;
        this.payNowAmount = payNowAmount;
        ApiClient.request(paymentMethodClient.getValue(), "https://service.example/cisapi/api/v1/SetAutopayUpdate", "IL-CX_054",
                request, null, null, false, false, 0, null, false, 1016, null);
    }

    private void payNow() {
        HashMap<String, Object> request = new HashMap<>();
        request.put("paymentAmount", String.valueOf(payNowAmount));
        request.put("paymentDateTime", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
        request.put("customerAccountId", selectedAccountId());
        request.put("autopayUseBillDueDate", Boolean.TRUE);
        request.put("checkPaymentCreateRequest", bankDetails(enrollingBank));
        request.put("enrollPromo", Boolean.TRUE);
        payNowAmount = 0;
        ApiClient.request(paymentMethodClient.getValue(), "https://payments.example/cisapi/api/v1/SetOneTimeDirectBankPayment", "IL-CX_044",
                request, null, null, false, false, 0, null, false, 1016, null);
    }

    private static HashMap<String, Object> bankDetails(BankPaymentMethod bank) {
        HashMap<String, Object> checkPayment = new HashMap<>();
        checkPayment.put("eftKey", StringUtils.encodeValue(bank.displayName));
        checkPayment.put("accountNumber", bank.accountNumber);
        checkPayment.put("routingNumber", bank.routingNumber);
        checkPayment.put("accountType", bank.accountType);
        return checkPayment;
    }

    private String selectedAccountId() {
        ArrayList<LinkedAccount> accounts = StringUtils.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AppSession.selectedAccount == null) {
            for (LinkedAccount account : accounts) {
                if (account.starred) {
                    AppSession.selectedAccount = account;
                    break;
                }
            }
        }
        if (AppSession.selectedAccount == null && !accounts.isEmpty()) {
            AppSession.selectedAccount = accounts.get(0);
        }
        LinkedAccount selected = AppSession.selectedAccount;
        return StringUtils.nullToEmpty(selected != null ? selected.customerAccountId : null);
    }

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            if (tag == null) {
                return;
            }
            switch (tag) {
                case "IL-CX_047":
                    if (enrolling) {
                        enrolling = false;
                        enrollStatus.setValue((EftAccountInfo) data);
                    }
                    paymentMethodsData.setValue((EftAccountInfo) data);
                    break;
                case "IL-CX_054":
                    // The change went through; the due amount is paid if asked, then the
                    // enrollment is read back to confirm it.
                    if (payNowAmount > 0) {
                        payNow();
                    } else {
                        loadStatus();
                    }
                    break;
                case "IL-CX_044":
                    loadStatus();
                    break;
                case "IL-CX_053":
                    enrollResult.setValue(Boolean.TRUE);
                    break;
                case "GET_AUTOPAY":
                    enrollData.setValue((ArrayList<SavedCardInfo>) data);
                    statusData.setValue((ArrayList<SavedCardInfo>) data);
                    break;
                case "DELETE_AUTOPAY":
                    unenrollData.setValue((UsageRecord) data);
                    break;
                case "GET_DIRECT_DEBIT":
                    resultLiveData.setValue((ArrayList<AccountFormData>) data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            if ("IL-CX_054".equals(tag) || "IL-CX_044".equals(tag)) {
                enrolling = false;
            }
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            errorEvent.setValue(new ActionEvent(tag, failure.message, failure.statusCode, failure.errorCode, null));
        }
    }
}
