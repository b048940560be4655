package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import account.AccountViewModel;
import app.account.UtilityAccount;
import app.billing3.PaymentRepository;
import app.events.ActionEvent;
import app.util.SessionManager;
import kotlin.Lazy;
import network.ApiClient;
import result.ApiResult;
import session.AppSession;

/**
 * Bills and payments of the current account: the bill list (IL-CX_048), pending payments
 * (IL-CX_043), bill PDFs (IL-CX_039, IL-CX_040), a bill's summary (GET_BILL_SUMMERY), reporting an
 * outside payment (GET_BILL_HISTORY) and cancelling a pending payment (IL-CX_050). Requests go
 * through the billing repository; failures go to the shared ActionEvent LiveData.
 */
public final class BillingHistoryViewModel extends AccountViewModel {

    public final Lazy<PaymentRepository> repository = AppSession.lazy(() -> new PaymentRepository(this));

    /** The latest bill's PDF URL (IL-CX_039). */
    public final MutableLiveData<String> historyResult = new MutableLiveData<>();
    /** A bill's PDF URL (IL-CX_040). */
    public final MutableLiveData<String> paperlessResult = new MutableLiveData<>();
    /** A bill's summary page (GET_BILL_SUMMERY). */
    public final MutableLiveData<String> billSummaryResult = new MutableLiveData<>();
    /** Bills and payments (IL-CX_048). */
    public final MutableLiveData<Object> bills = new MutableLiveData<>();
    /** Pending payments (IL-CX_043). */
    public final MutableLiveData<Object> status = new MutableLiveData<>();
    /** True once an outside payment is reported. */
    public final MutableLiveData<Boolean> billHistoryResult = new MutableLiveData<>();
    /** True once a pending payment is cancelled (payment history and AutoPay screens). */
    public final MutableLiveData<Boolean> paymentResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> unenrollData = new MutableLiveData<>();

    public final PaymentRepository getRepository() {
        return repository.getValue();
    }

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            switch (tag != null ? tag : "") {
                case "IL-CX_039":
                    historyResult.setValue(data != null ? data.toString() : null);
                    break;
                case "IL-CX_040":
                    paperlessResult.setValue(data != null ? data.toString() : null);
                    break;
                case "GET_BILL_SUMMERY":
                    billSummaryResult.setValue(data != null ? data.toString() : null);
                    break;
                case "IL-CX_048":
                    bills.setValue(data);
                    break;
                case "IL-CX_043":
                    status.setValue(data);
                    break;
                case "GET_BILL_HISTORY":
                    billHistoryResult.setValue(Boolean.TRUE);
                    break;
                case "IL-CX_050":
                    paymentResult.setValue(Boolean.TRUE);
                    unenrollData.setValue(Boolean.TRUE);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            actionEvent.setValue(new ActionEvent(tag, failure.message, failure.statusCode, failure.errorCode, failure.cause));
        }
    }

    /** The summary page of the bill dated {@code billingDate}. */
    public final void fetchBillSummary(String billingDate) {
        UtilityAccount account = AppSession.utilityAccount;
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", account != null ? account.getAccountNumber() : "");
        params.put("UtilityAccountNumber", account != null ? account.getUtilityAccountNumber() : "");
        params.put("UserID", SessionManager.getUserId());
        params.put("LanguageCode", SessionManager.getLanguageCode());
        params.put("BillingDate", billingDate);
        ApiClient.request$default(getRepository(), "Billing/GetBillSummary", "GET_BILL_SUMMERY", params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** Reports a payment made outside the app. */
    public final void fetchBillHistory(String customerAccountId, String paymentAmount, String paymentDate,
                                       String paymentType, String paymentMethod, String receiptNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerAccountId", customerAccountId);
        params.put("PaymentAmount", paymentAmount);
        params.put("PaymentDate", paymentDate);
        params.put("PaymentType", paymentType);
        params.put("PaymentMethod", paymentMethod);
        params.put("ReceiptNumber", receiptNumber);
        ApiClient.request$default(getRepository(), "https://api.example/cisapi/api/v1/ReportPayment", "GET_BILL_HISTORY", params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** Cancels the pending payment with this cancel confirmation number (from the AutoPay screen). */
    public final void loadHistory(String customerAccountId, String cancelConfirmationNumber) {
        cancelPendingPayment(customerAccountId, cancelConfirmationNumber);
    }

    /** Cancels the pending payment with this confirmation number (from the payment history). */
    public final void loadPaymentDetail(String customerAccountId, String confirmationNumber) {
        cancelPendingPayment(customerAccountId, confirmationNumber);
    }

    private void cancelPendingPayment(String customerAccountId, String confirmationNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerAccountId", customerAccountId);
        params.put("CancelConfirmationNumber", confirmationNumber);
        ApiClient.request$default(getRepository(), "https://gateway.example/cisapi/api/v1/CancelPendingACHPayment", "IL-CX_050", params, null, null, false, false, 0, null, false, 1016, null);
    }
}
