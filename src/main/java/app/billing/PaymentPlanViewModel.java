package app.billing;

import androidx.lifecycle.q_2;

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

import w7.s0_2;

/**
 * Handles payment-plan lookups and changes through two request helpers. onResult maps each tag to
 * exactly one field.
 */
public final class PaymentPlanViewModel extends AccountViewModel {
    public final jl.d paymentMethodViewModelLazy;
    public final jl.d billingViewModelLazy;
    public final q_2<ArrayList<PaymentMethodInfo>> paymentMethods;
    public final q_2<EntryList> customerPaymentPlan;
    public final q_2<String> cancelPaymentPlanResult;
    public final q_2<EntryList> generatedBillSchedule;
    public final q_2<EntryList> savedPaymentPlan;
    public final q_2<EntryList> updatedPaymentMethod;
    public final q_2<AccountSummary> unpaidBills;
    public final q_2<ArrayList<AccountFormData>> directDebit;

    public final q_2<AutoPayEnrollment> paymentPlanStatus;
    public final q_2<FrequencyPlan> paymentPlanDetail;
    public final q_2<ArrayList<FrequencyPlan>> paymentPlanList;
    public final q_2<PaymentPlanStatus> paymentPlanEligibility;

    public final q_2<Boolean> planEnrollment;
    public final q_2<ArrayList<PaymentPlan>> paymentPlanDetails;
    public final q_2<ArrayList<ReferenceData>> eligiblePaymentPlans;

    public PaymentPlanViewModel() {
        this.paymentMethodViewModelLazy = s0_2.v0(() -> new PaymentMethodApiClient(this));
        this.billingViewModelLazy = s0_2.v0(() -> new PaymentRepository(this));
        this.paymentMethods = new q_2<>();
        this.customerPaymentPlan = new q_2<>();
        this.cancelPaymentPlanResult = new q_2<>();
        this.generatedBillSchedule = new q_2<>();
        this.savedPaymentPlan = new q_2<>();
        this.updatedPaymentMethod = new q_2<>();
        this.unpaidBills = new q_2<>();
        this.directDebit = new q_2<>();
        this.paymentPlanStatus = new q_2<>();
        this.paymentPlanDetail = new q_2<>();
        this.paymentPlanList = new q_2<>();
        this.paymentPlanEligibility = new q_2<>();
        this.planEnrollment = new q_2<>();
        this.paymentPlanDetails = new q_2<>();
        this.eligiblePaymentPlans = new q_2<>();
    }

    @Override
    public void onResult(String s, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            // A switch on a null String throws NullPointerException, so a success with a null tag
            // is skipped. A failure still forwards a null tag.
            if (s != null) {
                switch (s) {
                    case "GET_PAYMENT_PLAN_LIST_DETAIL":
                        // data is declared in this first case and assigned again in later cases.
                        // This works because every case shares the switch's single block scope.
                        Object data = ((ApiResult.Success<?>) apiResult).data;
                        // Guarded cases silently drop a payload of unexpected type. Unguarded
                        // cases such as SAVE_PAYMENT_PLAN throw ClassCastException instead. An
                        // instanceof ArrayList check tests only the container, not its element
                        // types.
                        if (data instanceof ArrayList) {
                            paymentPlanList.k((ArrayList<FrequencyPlan>) data);
                        }
                        break;
                    case "IL-CX_035":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof PaymentPlanStatus) {
                            paymentPlanEligibility.k((PaymentPlanStatus) data);
                        }
                        break;
                    case "PAYMENT_PLAN_DETAIL_TAG":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof ArrayList) {
                            paymentPlanDetails.k((ArrayList<PaymentPlan>) data);
                        }
                        break;
                    case "SAVE_PAYMENT_PLAN":
                        savedPaymentPlan.k((EntryList) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "IL-CX_036":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof FrequencyPlan) {
                            paymentPlanDetail.k((FrequencyPlan) data);
                        }
                        break;
                    case "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                        paymentMethods.k((ArrayList<PaymentMethodInfo>) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
                        updatedPaymentMethod.k((EntryList) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "GET_ELIGIBLE_PAYMENT_PLANS_TAG":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof ArrayList) {
                            eligiblePaymentPlans.k((ArrayList<ReferenceData>) data);
                        }
                        break;
                    case "GET_DIRECT_DEBIT":
                        directDebit.k((ArrayList<AccountFormData>) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "GET_CUSTOMER_PAYMENT_PLAN":
                        customerPaymentPlan.k((EntryList) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "CANCEL_PAYMENT_PLAN":
                        cancelPaymentPlanResult.k((String) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "IL-CX_037":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof Boolean) {
                            planEnrollment.k((Boolean) data);
                        }
                        break;
                    case "IL-CX_038":
                        data = ((ApiResult.Success<?>) apiResult).data;
                        if (data instanceof AutoPayEnrollment) {
                            paymentPlanStatus.k((AutoPayEnrollment) data);
                        }
                        break;
                    case "GENERATE_BILL_SCHEDULE":
                        generatedBillSchedule.k((EntryList) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    case "GET_UNPAID_BILLS":
                        unpaidBills.k((AccountSummary) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    // A success with an unknown tag is ignored.
                    default:
                        break;
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            errorEvent.k(new ActionEvent(s, ((ApiResult.Failure) apiResult).message, ((ApiResult.Failure) apiResult).code, null, null, 24));
        }
    }

    public final PaymentRepository getBillingViewModel() {
        return (PaymentRepository) billingViewModelLazy.getValue();
    }

    public final void fetchPaymentPlanDetail(String customerId, String planId) {
        PaymentRepository repository = getBillingViewModel();

        String url = "https://prod-gateway.example/cisapi/api/v1/GetPaymentPlanDetail";
        String tag = "IL-CX_036";

        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerAccountId", customerId);
        params.put("PlanId", planId);

        // These named locals only label the positional arguments of makeDirectRequest.
        boolean enableCache = false;
        boolean forceRefresh = false;
        int retryCount = 0;

        ApiClient.makeDirectRequest(repository, url, tag, params, enableCache, forceRefresh, retryCount, null, false, 248, null);

    }

    public final void fetchPaymentPlanEligibility(String customerId, String planType) {
        PaymentRepository repository = getBillingViewModel();

        String url = "https://prod-gateway.example/cisapi/api/v1/GetPaymentPlanEligibility";
        String tag = "IL-CX_035";

        HashMap<String, Object> params = new HashMap<>();
        // The customer id is sent under "AccountNumber" here, but under "CustomerAccountId" in
        // fetchPaymentPlanDetail.
        params.put("AccountNumber", customerId);
        params.put("PlanType", planType);

        boolean enableCache = false;
        boolean forceRefresh = false;
        int retryCount = 0;


        ApiClient.makeDirectRequest(repository, url, tag, params, enableCache, forceRefresh, retryCount, null, false, 248, null);
    }

    public final void fetchPaymentPlanDetailByType(String userId, cn.a_2 planId, boolean isEnroll) {
        PaymentRepository br = getBillingViewModel();

        String apiUrl = "https://prod-gateway.example/CommonAPI/api/V1/GetPaymentPlanDetail";

        String resultTag = "PAYMENT_PLAN_DETAIL_TAG";

        HashMap<String, Object> params = new HashMap<>();
        // userId is sent under the key "ldc", and planId is put as the object itself, not as a
        // string.
        params.put("ldc", userId);
        params.put("planId", planId);
        params.put("isEnroll", isEnroll);

        // "Commercial" is sent when there is no snapshot, no account in it, or the statusCode
        // check against "RES" fails. Only a passing check gives "Residential".
        boolean isResidential = false;
        AccountSnapshot savedAccount = SessionManager.instance.getAccountSnapshot();
        if (savedAccount != null) {
            AccountDetails summary = savedAccount.account;
            if (summary != null) {
                isResidential = cm.h_2.u0(summary.statusCode, "RES", true);
            }
        }

        params.put("customerType", isResidential ? "Residential" : "Commercial");

        // Unlike the two methods above, this call goes through makeRequest with 1016 rather than
        // makeDirectRequest with 248.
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
