/*
 * Covers bill payment both signed-in and before sign-in: it loads payment methods, autopay and
 * billing data, checks eligibility and fees, verifies a one-time payer and submits a payment.
 * Requests go out through lazily built helpers constructed with this view model: a
 * PaymentRepository for direct API calls and autopay, and a PaymentMethodApiClient for saved
 * methods and the auth token. Every request carries a tag that onResult compares in one if-else
 * chain to choose which LiveData receives a success, while any failure goes to errorEvent.
 * Account-based requests read the current account from AccountManager.instance at call time and
 * substitute empty strings for missing values.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import account.AccountSnapshot;

import network.ApiClient;

import account.AccountViewModel;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import app.billing3.BillDetails;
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

import kotlin.LazyKt;

/**
 * Declared without final, so it can be subclassed; an override of onResult replaces the whole tag
 * routing below.
 */
public class PaymentViewModel extends AccountViewModel {
    public final kotlin.Lazy billingViewModelLazy;
    public final kotlin.Lazy paymentMethodViewModelLazy;
    /**
     * Lazy holder for a PaymentApiClient; the client is constructed only if getValue is called on
     * it.
     */
    public final kotlin.Lazy paymentViewModelLazy;
    public final MutableLiveData<List<AppPreferences>> banners;
    public final MutableLiveData<List<AllPaymentMethodData>> paymentMethods;
    public final MutableLiveData<List<PaymentMessage>> netConfigureBilling;
    /**
     * Shared by two tags: successes for both PRE_LOGIN_PAYMENTS and MAKE_PAYMENT land here, so
     * this LiveData alone does not show which request answered.
     */
    public final MutableLiveData<PaymentReference> paymentResult;

    public final MutableLiveData<BillSummary> customerDetails;

    public final MutableLiveData<BillDetails> currentBill;

    public final MutableLiveData<BillingPopupDetails> billingPopupDetails;

    public final MutableLiveData<AuthTokenInfo> authToken;
    public final MutableLiveData<PaymentReceipt> convenienceFee;
    public final MutableLiveData<AmountInputs> preLoginAuth;
    public final MutableLiveData<String> paymentExtension;

    public final MutableLiveData<PaymentReference> oneTimePayment;

    public final MutableLiveData<ArrayList<SavedCardInfo>> autopay;

    public final MutableLiveData<ToggleState> paymentDetail;

    public final MutableLiveData<AccountSnapshot> customerAccountStatus;

    public final MutableLiveData<PaymentFormState> paymentEligibility;

    public PaymentViewModel() {
        this.billingViewModelLazy = LazyKt.lazy(() -> new PaymentRepository(this));
        this.paymentMethodViewModelLazy = LazyKt.lazy(() -> new PaymentMethodApiClient(this));
        this.paymentViewModelLazy = LazyKt.lazy(() -> new PaymentApiClient(this));
        this.banners = new MutableLiveData<>();
        this.paymentMethods = new MutableLiveData<>();
        this.netConfigureBilling = new MutableLiveData<>();
        this.paymentResult = new MutableLiveData<>();

        this.customerDetails = new MutableLiveData<>();

        this.currentBill = new MutableLiveData<>();

        this.billingPopupDetails = new MutableLiveData<>();

        this.authToken = new MutableLiveData<>();
        this.convenienceFee = new MutableLiveData<>();
        this.preLoginAuth = new MutableLiveData<>();
        this.paymentExtension = new MutableLiveData<>();
        this.oneTimePayment = new MutableLiveData<>();
        this.autopay = new MutableLiveData<>();
        this.paymentDetail = new MutableLiveData<>();
        this.customerAccountStatus = new MutableLiveData<>();
        this.paymentEligibility = new MutableLiveData<>();
    }

    @Override
    public void onResult(String s, ApiResult<? extends Object> apiResult) {
        ApiResult result = apiResult;
        if (apiResult instanceof ApiResult.Success) {

            // Tags are compared with Objects.equals in a fixed order. A null tag or one not listed
            // is ignored on success, and each cast throws ClassCastException if the data has
            // another type.
            if (Objects.equals(s, "IL-CX_029")) {
                customerAccountStatus.setValue((AccountSnapshot) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "CONVENIENCE FEE")) {
                convenienceFee.setValue((PaymentReceipt) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "PRE_LOGIN_BILLING_AUTH")) {
                preLoginAuth.setValue((AmountInputs) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "PRE_LOGIN_PAYMENTS")) {
                paymentResult.setValue((PaymentReference) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_AUTHTOKEN_TAG")) {
                authToken.setValue((AuthTokenInfo) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "IL-CX_064")) {
                paymentEligibility.setValue((PaymentFormState) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "PAYMENT_EXTENSION")) {
                paymentExtension.setValue((String) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_BILLING_POPUP_DETAILS")) {
                billingPopupDetails.setValue((BillingPopupDetails) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "ONE_TIME_PAYMENT")) {
                oneTimePayment.setValue((PaymentReference) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_PAYMENT_METHOD_TAG")) {
                // Raw List casts skip the element check, so the element type is enforced only when
                // observers read the items.
                paymentMethods.setValue((List) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_AUTOPAY")) {
                autopay.setValue((ArrayList<SavedCardInfo>) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_PAYMENT_DETAIL")) {
                paymentDetail.setValue((ToggleState) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "MAKE_PAYMENT")) {
                paymentResult.setValue((PaymentReference) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_CURRENT_BILL")) {
                currentBill.setValue((BillDetails) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_NET_CONFIGURE_BILLING")) {
                netConfigureBilling.setValue((List) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_BANNERS")) {
                banners.setValue((List) ((ApiResult.Success<?>) result).data);
            } else if (Objects.equals(s, "GET_PAYMENT_CUSTOMER_DETAILS")) {
                customerDetails.setValue((BillSummary) ((ApiResult.Success<?>) result).data);
            }
        } else if (result instanceof ApiResult.Failure) {
            errorEvent.setValue(new ActionEvent(
                s, 
                ((ApiResult.Failure) result).message, 
                ((ApiResult.Failure) result).statusCode, 
                null, 
                null, 
                24
            ));
        }
    }

    /**
     * Reads the current account three times, once per field, and sends empty strings for missing
     * values. The reply returns under GET_PAYMENT_METHOD_TAG and fills paymentMethods. The
     * arguments go in this order: user id, utility account number, account number.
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

    /**
     * Delegates to the repository's recurring-payment call; the GET_AUTOPAY reply fills autopay.
     */
    public final void fetchAutopay() {
        PaymentRepository br = getBillingViewModel();
        br.fetchRecurringPayment("GET_AUTOPAY");
    }

    public final void fetchNetConfigureBilling() {
        PaymentRepository paymentRepository = getBillingViewModel();

        HashMap<String, Object> params = new HashMap<>();
        // ModuleID is the fixed string "3" on every call.
        params.put("ModuleID", "3");

        AccountManager.AccountRepository accountRepository = AccountManager.instance;
        // The language code is used as returned, without a fallback, while the user id and account
        // number below default to empty strings.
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

        // The reply comes back under GET_NET_CONFIGURE_BILLING and fills netConfigureBilling.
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

    /**
     * Returns the one repository instance from the lazy holder, so every PaymentRepository-based
     * method here shares the same repository.
     */
    public final PaymentRepository getBillingViewModel() {
        return (PaymentRepository) billingViewModelLazy.getValue();
    }

    /**
     * Posts to a full payments address through makeRequest. AccountUtilityID is fixed at "1", and
     * the reply under CONVENIENCE FEE fills convenienceFee.
     */
    public final void fetchConvenienceFee(String paymentMethodType, String amount, String accountType, String paymentMethodSubType) {
        PaymentRepository req = getBillingViewModel();
        String endpoint = "https://qa.payments.example/SCM_10.0_S-PaymentAdapter/api/Payment/ConvenienceFee";
        String tag = "CONVENIENCE FEE";
        HashMap<String, Object> params = new HashMap<>();
        params.put("paymentMethodType", paymentMethodType);
        params.put("amount", amount);
        params.put("AccounType", accountType);
        params.put("PaymentMethodSubType", paymentMethodSubType);
        params.put("AccountUtilityID", "1");

        ApiClient.makeRequest(req, endpoint, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Checks a payer before sign-in by utility account number and mobile phone. The language comes
     * from stored preferences with "EN" as the default, and Mode is always "0". The reply fills
     * preLoginAuth.
     */
    public final void verifyOneTimePayment(String utilityAccountNumber, String mobilePhone) {
        PaymentRepository billingViewModel = getBillingViewModel();
        String endpoint = "Billing/OneTimePaymentVerification";
        String tag = "PRE_LOGIN_BILLING_AUTH";

        HashMap<String, Object> params = new HashMap<>();
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("MobilePhone", mobilePhone);

        params.put("LanguageCode", AppPreferences.get("com.pelnelio.scm.language_code", "EN", null, 4));

        params.put("Mode", "0");
        ApiClient.makeRequest(billingViewModel, endpoint, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * The reply under GET_PAYMENT_DETAIL is cast to ToggleState and published on paymentDetail.
     */
    public final void fetchPaymentDetail(String utilityAccountNo, String amount) {
        PaymentRepository req = getBillingViewModel();
        String endpoint = "https://qa.payments.example/SCM_10.0_s-scp/BillPay.aspx/GetPaymentDetail";
        String tag = "GET_PAYMENT_DETAIL";
        HashMap<String, Object> params = new HashMap<>();
        params.put("UtilityAccountNo", utilityAccountNo);
        // Concatenation turns a null amount into the text "null".
        params.put("amount", "" + amount);

        ApiClient.makeRequest(req, endpoint, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * The auth token comes back under GET_AUTHTOKEN_TAG and fills authToken.
     */
    public final void fetchAuthToken() {
        PaymentMethodApiClient pmClient = (PaymentMethodApiClient) paymentMethodViewModelLazy.getValue();
        pmClient.fetchAuthToken("GET_AUTHTOKEN_TAG");
    }

    /**
     * Uses makeDirectRequest with a full gateway address; the IL-CX_064 reply fills
     * paymentEligibility.
     */
    public final void checkPaymentEligibility(String accountNumber) {
        PaymentRepository req = getBillingViewModel();
        String endpoint = "https://prod-gateway.example/cisapi/api/v1/GetReportPaymentEligibility";
        String tag = "IL-CX_064";

        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerAccountId", accountNumber);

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
        // Throws NullPointerException for a null payment method before any parameter is built.
        // billDetails has no such check, so a null billDetails throws on its first field read
        // instead.
        Objects.requireNonNull(paymentMethod);

        HashMap<String, Object> paymentParams = new HashMap<>();
        // IsPreLogin is a boxed Integer 1 here, and LanguageCode below comes from the account
        // repository rather than preferences.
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

        // Card type "0" selects the bank branch. Any other value is treated as a card, including
        // null, since Objects.equals(null, "0") is false.
        String type = paymentMethod.getCardType();
        if (Objects.equals(type, "0")) {
            paymentParams.put("bankAccountNumber", paymentMethod.getBankAccount());
            paymentParams.put("accountHolderName", paymentMethod.getAccountHolderName());
            paymentParams.put("PaymentTypeId", "2");
            paymentParams.put("routingNumber", paymentMethod.getBankRoutingNumber());
            // In this branch the flag is the String "1" under the key bankenable; the card branch
            // uses the key BankEnable with Integer 0.
            paymentParams.put("bankenable", "1");
        } else {
            paymentParams.put("CCNumber", paymentMethod.getCardNumber());
            paymentParams.put("CVV", paymentMethod.getCvv());
            paymentParams.put("PaymentTypeId", "1");
            paymentParams.put("ExpYear", paymentMethod.getExpYear());
            paymentParams.put("ExpMonth", paymentMethod.getExpMonth());
            // The account repository derives the subtype from the same card type string tested
            // above.
            paymentParams.put("PaymentSubType", accountRepo.getPaymentSubType(paymentMethod.getCardType()));
            paymentParams.put("BankEnable", 0);
        }

        paymentParams.put("ChannelType", "1");
        paymentParams.put("PaymentToken", paymentToken);
        paymentParams.put("UtilityId", "1");
        // The client IP is obtained through the account repository helper and sent with each
        // payment.
        paymentParams.put("IP", AccountManager.AccountRepository.getIpAddress(accountRepo, false, 1));

        // The reply comes back under PRE_LOGIN_PAYMENTS and is published on paymentResult, the
        // same LiveData that MAKE_PAYMENT uses.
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
