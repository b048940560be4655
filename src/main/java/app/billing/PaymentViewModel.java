package app.billing;

import androidx.lifecycle.q_2;

import account.AccountSnapshot;

import network.ApiClient;

import account.AccountViewModel;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import app.bill.BillDetails;
import app.billing3.PaymentRepository;

import app.events.ActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.billing2.BillSummary;
import model.BillingPopupDetails;
import app.billing2.PaymentFormState;
import app.billing2.PaymentMessage;
import app.billing2.PaymentReceipt;
import app.billing2.PaymentReference;
import app.billing2.SavedCardInfo;
import app.billing2.ToggleState;

import result.ApiResult;

import api.PaymentApiClient;

import paymentmodel.AuthTokenInfo;

import app.payment3.PaymentMethodApiClient;

import prefs.AppPreferences;

import prelogin.AmountInputs;

import app.account.UtilityAccount;

import utils.AccountManager;

import w7.s0_2;

/**
 * Sends payment, fee, auth, bill and banner calls through three request helpers, each created with
 * this view model. A request's tag must match a branch in onResult exactly for its result to reach
 * one of these fields.
 */
public final class PaymentViewModel extends AccountViewModel {
    public final jl.d billingViewModelLazy;
    public final jl.d paymentMethodViewModelLazy;
    public final jl.d paymentViewModelLazy;
    public final q_2<List<AppPreferences>> banners;
    public final q_2<List<AllPaymentMethodData>> paymentMethods;
    public final q_2<List<PaymentMessage>> netConfigureBilling;
    public final q_2<PaymentReference> paymentResult;

    public final q_2<BillSummary> customerDetails;

    public final q_2<BillDetails> currentBill;

    public final q_2<BillingPopupDetails> billingPopupDetails;

    public final q_2<AuthTokenInfo> authToken;
    public final q_2<PaymentReceipt> convenienceFee;
    public final q_2<AmountInputs> preLoginAuth;
    public final q_2<String> paymentExtension;

    public final q_2<PaymentReference> oneTimePayment;

    public final q_2<ArrayList<SavedCardInfo>> autopay;

    public final q_2<ToggleState> paymentDetail;

    public final q_2<AccountSnapshot> customerAccountStatus;

    public final q_2<PaymentFormState> paymentEligibility;

    public PaymentViewModel() {
        this.billingViewModelLazy = s0_2.v0(() -> new PaymentRepository(this));
        this.paymentMethodViewModelLazy = s0_2.v0(() -> new PaymentMethodApiClient(this));
        this.paymentViewModelLazy = s0_2.v0(() -> new PaymentApiClient(this));
        this.banners = new q_2<>();
        this.paymentMethods = new q_2<>();
        this.netConfigureBilling = new q_2<>();
        this.paymentResult = new q_2<>();

        this.customerDetails = new q_2<>();

        this.currentBill = new q_2<>();

        this.billingPopupDetails = new q_2<>();

        this.authToken = new q_2<>();
        this.convenienceFee = new q_2<>();
        this.preLoginAuth = new q_2<>();
        this.paymentExtension = new q_2<>();
        this.oneTimePayment = new q_2<>();
        this.autopay = new q_2<>();
        this.paymentDetail = new q_2<>();
        this.customerAccountStatus = new q_2<>();
        this.paymentEligibility = new q_2<>();
    }

    @Override
    public void onResult(String s, ApiResult<? extends Object> apiResult) {
        ApiResult result = apiResult;
        if (apiResult instanceof ApiResult.Success) {

            // Tags are compared as exact text. "CONVENIENCE FEE", including its space, and the
            // "IL-CX_" codes must match the request strings character for character. A null tag
            // matches no branch.
            if (Objects.equals(s, "IL-CX_029")) {
                customerAccountStatus.k((AccountSnapshot) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "CONVENIENCE FEE")) {
                convenienceFee.k((PaymentReceipt) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "PRE_LOGIN_BILLING_AUTH")) {
                preLoginAuth.k((AmountInputs) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "PRE_LOGIN_PAYMENTS")) {
                // Both PRE_LOGIN_PAYMENTS and MAKE_PAYMENT land in paymentResult, so an observer
                // cannot tell which request produced a value. ONE_TIME_PAYMENT has its own field.
                paymentResult.k((PaymentReference) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_AUTHTOKEN_TAG")) {
                authToken.k((AuthTokenInfo) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "IL-CX_064")) {
                paymentEligibility.k((PaymentFormState) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "PAYMENT_EXTENSION")) {
                paymentExtension.k((String) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_BILLING_POPUP_DETAILS")) {
                billingPopupDetails.k((BillingPopupDetails) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "ONE_TIME_PAYMENT")) {
                oneTimePayment.k((PaymentReference) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_PAYMENT_METHOD_TAG")) {
                // Raw List casts are unchecked. A payload with the wrong element type passes here
                // and fails later, where the elements are read.
                paymentMethods.k((List) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_AUTOPAY")) {
                autopay.k((ArrayList<SavedCardInfo>) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_PAYMENT_DETAIL")) {
                paymentDetail.k((ToggleState) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "MAKE_PAYMENT")) {
                paymentResult.k((PaymentReference) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_CURRENT_BILL")) {
                currentBill.k((BillDetails) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_NET_CONFIGURE_BILLING")) {
                netConfigureBilling.k((List) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_BANNERS")) {
                banners.k((List) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_PAYMENT_CUSTOMER_DETAILS")) {
                customerDetails.k((BillSummary) ((ApiResult.Success<?>) result).data);
            }
        } else if (result instanceof ApiResult.Failure) {
            errorEvent.k(new ActionEvent(
                s, 
                ((ApiResult.Failure) result).message, 
                ((ApiResult.Failure) result).code, 
                null, 
                null, 
                24
            ));
        }
    }

    /**
     * A null account or a null field becomes an empty string for each of the three values.
     */
    public final void fetchPaymentMethods() {
        String userId = "";
        String utilityAccountId = "";
        String accountNumber = "";

        AccountManager.AccountRepository accountRepo = AccountManager.instance;

        // Get current user id
        UtilityAccount utilityAccount = accountRepo.getCurrentAccount();
        if (utilityAccount != null) {
            String uid = utilityAccount.getUserId();
            if (uid != null) {
                userId = uid;
            }
        }

        // Get utility account number and account number
        UtilityAccount paymentUtilityAccount = accountRepo.getCurrentAccount();
        if (paymentUtilityAccount != null) {
            String utilityId = paymentUtilityAccount.getUtilityAccountNumber();
            if (utilityId != null) {
                utilityAccountId = utilityId;
            }
        }

        UtilityAccount utilityAccount3 = accountRepo.getCurrentAccount();
        if (utilityAccount3 != null) {
            String acct = utilityAccount3.getAccountNumber();
            if (acct != null) {
                accountNumber = acct;
            }
        }

        ((PaymentMethodApiClient) paymentMethodViewModelLazy.getValue())
                .fetchPaymentMethods(
                        "GET_PAYMENT_METHOD_TAG",
                        userId,
                        utilityAccountId,
                        accountNumber
                );
    }

    public final void fetchAutopay() {
        PaymentRepository br = getBillingViewModel();
        // The tag must stay "GET_AUTOPAY" for the result to reach the autopay field.
        br.requestAutopay("GET_AUTOPAY");
    }

    public final void fetchNetConfigureBilling() {
        PaymentRepository paymentRepository = getBillingViewModel();

        HashMap<String, Object> params = new HashMap<>();
        // Keys are sent exactly as written, including "Userid" in this casing. Map keys are
        // case-sensitive.
        params.put("ModuleID", "3");

        AccountManager.AccountRepository accountRepository = AccountManager.instance;
        params.put("LanguageCode", accountRepository.getLanguageCode());
        final UtilityAccount utilityAccount2 = accountRepository.getCurrentAccount();
        String userId = "";
        if (utilityAccount2 != null) {
            final String id = utilityAccount2.getUserId();
            if (id != null) {
                userId = id;
            }
        }
        params.put("Userid", userId);

        final UtilityAccount utilityAccount3 = accountRepository.getCurrentAccount();
        String accountNumber = "";
        if (utilityAccount3 != null) {
            final String accNum = utilityAccount3.getAccountNumber();
            if (accNum != null) {
                accountNumber = accNum;
            }
        }
        params.put("AccountNumber", accountNumber);

        String endpoint = "Billing/NetConfigureBilling";
        String tag = "GET_NET_CONFIGURE_BILLING";

        ApiClient.makeRequest(
                paymentRepository,
                endpoint,
                tag,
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

    public final PaymentRepository getBillingViewModel() {
        return (PaymentRepository) billingViewModelLazy.getValue();
    }

    public final void fetchConvenienceFee(String paymentMethodType, String amount, String accountType, String paymentMethodSubType) {
        PaymentRepository req = getBillingViewModel();
        // This call passes a full address, where other calls pass a relative alias such as
        // "Billing/...".
        String endpoint = "https://qa.payments.example/SCM_10.0_S-PaymentAdapter/api/Payment/ConvenienceFee";
        String tag = "CONVENIENCE FEE";
        HashMap<String, Object> params = new HashMap<>();
        params.put("paymentMethodType", paymentMethodType);
        params.put("amount", amount);
        params.put("AccounType", accountType);
        params.put("PaymentMethodSubType", paymentMethodSubType);
        // The account utility id is a fixed string rather than a value read from the current
        // account.
        params.put("AccountUtilityID", "1");

        ApiClient.makeRequest(req, endpoint, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void verifyOneTimePayment(String utilityAccountNumber, String mobilePhone) {
        PaymentRepository billingViewModel = getBillingViewModel();
        String endpoint = "Billing/OneTimePaymentVerification";
        String tag = "PRE_LOGIN_BILLING_AUTH";

        HashMap<String, Object> params = new HashMap<>();
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("MobilePhone", mobilePhone);

        // Language comes from stored preferences instead of AccountManager. This verification call
        // reads no current account.
        params.put("LanguageCode", AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4));

        params.put("Mode", "0");
        ApiClient.makeRequest(billingViewModel, endpoint, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void fetchPaymentDetail(String utilityAccountNo, String amount) {
        PaymentRepository req = getBillingViewModel();
        String endpoint = "https://qa.payments.example/SCM_10.0_s-scp/BillPay.aspx/GetPaymentDetail";
        String tag = "GET_PAYMENT_DETAIL";
        HashMap<String, Object> params = new HashMap<>();
        params.put("UtilityAccountNo", utilityAccountNo);
        // Joining with "" turns a null amount into the text "null".
        params.put("amount", "" + amount);

        ApiClient.makeRequest(req, endpoint, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void fetchAuthToken() {
        PaymentMethodApiClient pmClient = (PaymentMethodApiClient) paymentMethodViewModelLazy.getValue();
        pmClient.fetchAuthToken("GET_AUTHTOKEN_TAG");
    }

    public final void checkPaymentEligibility(String accountNumber) {
        PaymentRepository req = getBillingViewModel();
        String endpoint = "https://prod-gateway.example/cisapi/api/v1/GetReportPaymentEligibility";
        String tag = "IL-CX_064";

        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerAccountId", accountNumber);

        // Uses makeDirectRequest, which has no pair of nulls after the params and is passed 248
        // where the makeRequest calls pass 1016.
        ApiClient.makeDirectRequest(req, endpoint, tag, params, false, false, 0, null, false, 248, null);
    }

    public final void submitPayment(
            AmountInputs billDetails,
            AllPaymentMethodData paymentMethod,
            String totalPayment,
            String paymentToken,
            String scheduledPaymentDate
    ) {
        PaymentRepository paymentRepository = getBillingViewModel();
        // Only paymentMethod is checked up front. A null billDetails still throws at its first
        // field read, before any request is sent.
        Objects.requireNonNull(paymentMethod);

        HashMap<String, Object> paymentParams = new HashMap<>();
        // Account identity comes from billDetails, not from the current account, while language is
        // still read from AccountManager.
        paymentParams.put("IsPreLogin", 1);
        paymentParams.put("UtilityAccountNumber", billDetails.utilityAccountNumber);
        paymentParams.put("AccountNumber", billDetails.accountNumber);
        paymentParams.put("name", billDetails.name);
        paymentParams.put("EmailID", billDetails.email);
        AccountManager.AccountRepository accountRepo = AccountManager.instance;
        paymentParams.put("LanguageCode", accountRepo.getLanguageCode());
        paymentParams.put("TotalPayment", totalPayment);
        paymentParams.put("PaymentMode", "2");
        paymentParams.put("ScheduledPaymentDate", scheduledPaymentDate);

        String type = paymentMethod.getCardType();
        // Only the exact card type "0" takes the bank branch. Any other value, including null, is
        // sent as a card.
        if (Objects.equals(type, "0")) {
            paymentParams.put("bankAccountNumber", paymentMethod.getBankAccount());
            paymentParams.put("accountHolderName", paymentMethod.getAccountHolderName());
            paymentParams.put("PaymentTypeId", "2");
            paymentParams.put("routingNumber", paymentMethod.getBankRoutingNumber());
            paymentParams.put("bankenable", "1");
        } else {
            paymentParams.put("CCNumber", paymentMethod.getCardNumber());
            paymentParams.put("CVV", paymentMethod.getCvv());
            paymentParams.put("PaymentTypeId", "1");
            paymentParams.put("ExpYear", paymentMethod.getExpYear());
            paymentParams.put("ExpMonth", paymentMethod.getExpMonth());
            // The payment subtype is derived from the same card type string that chose this
            // branch.
            paymentParams.put("PaymentSubType", accountRepo.getPaymentSubType(paymentMethod.getCardType()));
            paymentParams.put("BankEnable", 0);
        }

        paymentParams.put("ChannelType", "1");
        paymentParams.put("PaymentToken", paymentToken);
        paymentParams.put("UtilityId", "1");
        paymentParams.put("IP", AccountManager.AccountRepository.getIpAddress(accountRepo, false, 1));

        ApiClient.makeRequest(
                paymentRepository,
                "Billing/SetPaymentInfo",
                "PRE_LOGIN_PAYMENTS",
                paymentParams,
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
