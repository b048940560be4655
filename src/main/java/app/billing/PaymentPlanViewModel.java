/*
 * Drives payment plan screens: it checks eligibility, loads plan details and lists, and publishes
 * each reply on its own LiveData. The request methods send either a relative API name through
 * ApiClient.makeRequest or a full gateway address through ApiClient.makeDirectRequest. Both go
 * through the PaymentRepository returned by getBillingViewModel, which is created lazily on first
 * use. onResult then switches on the request tag to pick the LiveData for a success, and posts
 * every failure to errorEvent. Two public names are aliases that share one LiveData object each,
 * so a setValue through one name notifies observers of both.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import account.AccountDetails;
import account.AccountSnapshot;

import network.ApiClient;

import account.AccountViewModel;

import app.billing3.PaymentRepository;

import app.events.ActionEvent;

import java.util.ArrayList;
import java.util.HashMap;

import app.billing2.AccountFormData;
import account.AccountSummary;
import app.billing2.AutoPayEnrollment;
import app.billing2.EntryList;
import app.billing2.FrequencyPlan;
import app.billing2.PaymentPlanStatus;
import app.billing2.ReferenceData;

import result.ApiResult;

import paymentinfo.PaymentMethodInfo;

import app.payment3.PaymentMethodApiClient;

import app.payment4.PaymentPlan;

import app.util.SessionManager;

import kotlin.LazyKt;

public final class PaymentPlanViewModel extends AccountViewModel {
    /**
     * Lazy holder for a PaymentMethodApiClient built with this view model; the client is created
     * only when something calls getValue on it.
     */
    public final kotlin.Lazy paymentMethodViewModelLazy;
    public final kotlin.Lazy billingViewModelLazy;
    public final MutableLiveData<ArrayList<PaymentMethodInfo>> paymentMethods;
    public final MutableLiveData<EntryList> customerPaymentPlan;
    public final MutableLiveData<String> cancelPaymentPlanResult;
    public final MutableLiveData<EntryList> generatedBillSchedule;
    public final MutableLiveData<EntryList> savedPaymentPlan;
    public final MutableLiveData<EntryList> updatedPaymentMethod;
    /**
     * Filled by a GET_UNPAID_BILLS success; the direct cast to AccountSummary throws if the
     * repository delivers another type.
     */
    public final MutableLiveData<AccountSummary> unpaidBills;
    public final MutableLiveData<ArrayList<AccountFormData>> directDebit;

    public final MutableLiveData<AutoPayEnrollment> paymentPlanStatus;
    public final MutableLiveData<FrequencyPlan> paymentPlanDetail;
    /** Same LiveData as paymentPlanDetail, as the promise-to-pay step observes it. */
    public final MutableLiveData<FrequencyPlan> responseLiveData;
    public final MutableLiveData<ArrayList<FrequencyPlan>> paymentPlanList;
    public final MutableLiveData<PaymentPlanStatus> paymentPlanEligibility;
    /** Same LiveData as paymentPlanEligibility, under the name the dashboard observes. */
    public final MutableLiveData<PaymentPlanStatus> eligibilityResult;

    public final MutableLiveData<Boolean> planEnrollment;
    public final MutableLiveData<ArrayList<PaymentPlan>> paymentPlanDetails;
    public final MutableLiveData<ArrayList<ReferenceData>> eligiblePaymentPlans;

    public PaymentPlanViewModel() {
        this.paymentMethodViewModelLazy = LazyKt.lazy(() -> new PaymentMethodApiClient(this));
        this.billingViewModelLazy = LazyKt.lazy(() -> new PaymentRepository(this));
        this.paymentMethods = new MutableLiveData<>();
        this.customerPaymentPlan = new MutableLiveData<>();
        this.cancelPaymentPlanResult = new MutableLiveData<>();
        this.generatedBillSchedule = new MutableLiveData<>();
        this.savedPaymentPlan = new MutableLiveData<>();
        this.updatedPaymentMethod = new MutableLiveData<>();
        this.unpaidBills = new MutableLiveData<>();
        this.directDebit = new MutableLiveData<>();
        this.paymentPlanStatus = new MutableLiveData<>();
        this.paymentPlanDetail = new MutableLiveData<>();
        this.responseLiveData = this.paymentPlanDetail;
        this.paymentPlanList = new MutableLiveData<>();
        this.paymentPlanEligibility = new MutableLiveData<>();
        this.eligibilityResult = this.paymentPlanEligibility;
        this.planEnrollment = new MutableLiveData<>();
        this.paymentPlanDetails = new MutableLiveData<>();
        this.eligiblePaymentPlans = new MutableLiveData<>();
    }

    @Override
    public void onResult(String s, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            // Guards the switch, because switching on a null String throws NullPointerException in
            // Java; a null key on success is therefore ignored.
            if (s != null) {
                switch (s) {
                    case "GET_PAYMENT_PLAN_LIST_DETAIL":
                        // Cases that check with instanceof first drop data of an unexpected type
                        // silently. For example, a null or a map under
                        // GET_PAYMENT_PLAN_LIST_DETAIL leaves paymentPlanList unchanged.
                        Object data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof ArrayList) {
                            paymentPlanList.setValue((ArrayList<FrequencyPlan>) data);
                        }
                        break;
                    case "IL-CX_035":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof PaymentPlanStatus) {
                            // Also notifies observers of eligibilityResult, which is the same
                            // object.
                            paymentPlanEligibility.setValue((PaymentPlanStatus) data);
                        }
                        break;
                    case "PAYMENT_PLAN_DETAIL_TAG":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof ArrayList) {
                            paymentPlanDetails.setValue((ArrayList<PaymentPlan>) data);
                        }
                        break;
                    case "SAVE_PAYMENT_PLAN":
                        // Cases without an instanceof check cast directly: a null passes through
                        // and sets the LiveData to null, while a wrong type throws
                        // ClassCastException.
                        savedPaymentPlan.setValue((EntryList) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "IL-CX_036":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof FrequencyPlan) {
                            // Also notifies observers of responseLiveData, which is the same
                            // object.
                            paymentPlanDetail.setValue((FrequencyPlan) data);
                        }
                        break;
                    case "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                        paymentMethods.setValue((ArrayList<PaymentMethodInfo>) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                        updatedPaymentMethod.setValue((EntryList) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "GET_ELIGIBLE_PAYMENT_PLANS_TAG":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof ArrayList) {
                            eligiblePaymentPlans.setValue((ArrayList<ReferenceData>) data);
                        }
                        break;
                    case "GET_DIRECT_DEBIT":
                        directDebit.setValue((ArrayList<AccountFormData>) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "GET_CUSTOMER_PAYMENT_PLAN":
                        customerPaymentPlan.setValue((EntryList) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "CANCEL_PAYMENT_PLAN":
                        cancelPaymentPlanResult.setValue((String) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "IL-CX_037":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        // Only a real Boolean is published, so a null reply leaves planEnrollment
                        // at its last value.
                        if (data instanceof Boolean) {
                            planEnrollment.setValue((Boolean) data);
                        }
                        break;
                    case "IL-CX_038":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof AutoPayEnrollment) {
                            paymentPlanStatus.setValue((AutoPayEnrollment) data);
                        }
                        break;
                    case "GENERATE_BILL_SCHEDULE":
                        generatedBillSchedule.setValue((EntryList) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "GET_UNPAID_BILLS":
                        unpaidBills.setValue((AccountSummary) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    // Unrecognised tags are ignored on success.
                    default:
                        break;
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            // Failure handling does not depend on the key, so even an unrecognised or null tag
            // reaches errorEvent.
            errorEvent.setValue(new ActionEvent(s, ((ApiResult.Failure) apiResult).message, ((ApiResult.Failure) apiResult).statusCode, null, null, 24));
        }
    }

    /**
     * Returns the single lazily created PaymentRepository that every request method here passes to
     * ApiClient.
     */
    public final PaymentRepository getBillingViewModel() {
        return (PaymentRepository) billingViewModelLazy.getValue();
    }

    /** Same as getBillingViewModel: the billing repository the requests go through. */
    public final PaymentRepository getRepository() {
        return getBillingViewModel();
    }

    /** Same as fetchPaymentPlanEligibility. */
    public final void checkPaymentPlanEligibility(String customerId, String planType) {
        fetchPaymentPlanEligibility(customerId, planType);
    }

    /** Same as fetchPaymentPlanDetailByType. */
    public final void fetchPlanDetails(String userId, json.JsonArray planIds, boolean isEnroll) {
        fetchPaymentPlanDetailByType(userId, planIds, isEnroll);
    }

    /**
     * Sent to a full gateway address with makeDirectRequest; the reply returns under IL-CX_036 and
     * lands in paymentPlanDetail only if it is a FrequencyPlan.
     */
    public final void fetchPaymentPlanDetail(String customerId, String planId) {
        PaymentRepository repository = getBillingViewModel();

        String url = "https://prod-gateway.example/cisapi/api/v1/GetPaymentPlanDetail";
        String tag = "IL-CX_036";

        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerAccountId", customerId);
        params.put("PlanId", planId);

        boolean enableCache = false;
        boolean forceRefresh = false;
        int retryCount = 0;

        ApiClient.makeDirectRequest(repository, url, tag, params, enableCache, forceRefresh, retryCount, null, false, 248, null);

    }

    /**
     * The customerId argument is sent under the AccountNumber key; the reply under IL-CX_035 fills
     * paymentPlanEligibility only when it is a PaymentPlanStatus.
     */
    public final void fetchPaymentPlanEligibility(String customerId, String planType) {
        PaymentRepository repository = getBillingViewModel();

        String url = "https://prod-gateway.example/cisapi/api/v1/GetPaymentPlanEligibility";
        String tag = "IL-CX_035";

        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", customerId);
        params.put("PlanType", planType);

        boolean enableCache = false;
        boolean forceRefresh = false;
        int retryCount = 0;


        ApiClient.makeDirectRequest(repository, url, tag, params, enableCache, forceRefresh, retryCount, null, false, 248, null);
    }

    /**
     * Unlike the other two fetches, this one uses makeRequest even though it passes a full
     * address. Its result tag PAYMENT_PLAN_DETAIL_TAG feeds paymentPlanDetails when the data is an
     * ArrayList.
     */
    public final void fetchPaymentPlanDetailByType(String userId, json.JsonArray planId, boolean isEnroll) {
        PaymentRepository br = getBillingViewModel();

        String apiUrl = "https://prod-gateway.example/CommonAPI/api/V1/GetPaymentPlanDetail";

        String resultTag = "PAYMENT_PLAN_DETAIL_TAG";

        HashMap<String, Object> params = new HashMap<>();
        // The userId argument is sent under the key ldc, and the JsonArray of plan ids is put into
        // the map by reference.
        params.put("ldc", userId);
        params.put("planId", planId);
        params.put("isEnroll", isEnroll);

        boolean isResidential = false;
        // Customer type comes from the session's saved account snapshot, not from the arguments. A
        // statusCode of "RES" in any letter case, such as "res", gives Residential; any other
        // code, a missing account summary or no snapshot at all gives Commercial.
        AccountSnapshot savedAccount = SessionManager.instance.getAccountSnapshot();
        if (savedAccount != null) {
            AccountSummary summary = savedAccount.account;
            if (summary != null) {
                isResidential = kotlin.text.StringsKt.equals(summary.statusCode, "RES", true);
            }
        }

        // Always one of the two strings, so customerType is never absent from the request.
        params.put("customerType", isResidential ? "Residential" : "Commercial");

        ApiClient.makeRequest(
                br,
                apiUrl,
                resultTag,
                params,
                null,
                null,
                false,
                false,
                0,
                null,
                false,
                1016,
                null
        );
    }
}
