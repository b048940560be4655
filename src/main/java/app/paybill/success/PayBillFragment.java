/*
 * Runs a multi-step bill payment inside one screen, with each step shown as a child fragment in a
 * shared container and tracked on a stepper. onCreate chooses the step range from the login state.
 * onViewCreated fills billData from stored linked accounts and the user profile, then either
 * fetches premise details or moves straight to the first step. Each onConfirm advances stepIndex
 * and adds the next step; goBack pops one step and ends the screen when none are left. Child steps
 * read and fill billData through getBillData, and the review step's confirm sends the payment
 * through invoke, whose results come back through the observers that observeViewModels registers.
 */
package app.paybill.success;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import account.AccountSnapshot;
import account.AccountSummary;

import app.account.LinkedAccount;
import app.account.Premise;
import app.account.Service;

import actions.ActivityActions;

import app.success.AlertBuilder;
import app.success.AlertFactory;

import events.AnalyticsTracker;

import billing.BillBalance;

import app.observers2.BaseFragment;
import base.PayBillListener;
import app.observers2.ToolbarConfig;

import billing.BillingViewModel;

import app.billing3.BillDetails;
import app.billing3.PaymentRepository;

import app.callbacks.ActionListener;
import app.callbacks.BundleCallback;

import collections.CollectionUtils;

import com.google.gson.Gson;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import app.dialog.DialogListener;

import app.events.ActionEvent;

import fragments.FragmentListUtils;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import json.JsonPayload;

import language.LanguageCache;

import app.billing4.VoidCallback;

import logging.ErrorLogger;

import network.ApiClient;

import app.billing2.BankPaymentMethod;
import app.billing2.PaymentMethodItem;
import app.billing2.PaymentReceipt;
import app.billing2.PaymentReference;

import app.payment5.PaymentViewModel;

import app.payment3.PaymentMethodApiClient;

import paymentmodel.AuthTokenInfo;
import vh.BankAccount;

import config.AppConfig;

import tasks.PaymentModeFetcher;

import resources.ResourceStrings;

import app.review.ReviewItem;

import app.account2.AccountViewModel;

import session.AppSession;

import tasks.LanguageLoadTask;

import account.AccountDetails;
import app.profile.UserProfile;

import app.account.UtilityAccount;

import utils.AccountManager;
import utils.DateFormatter;
import app.util.DialogHelper;
import utils.LinkUtils;
import app.util.SessionManager;
import app.util.StringUtils;

import app.billing4.PreLoginPaymentFragment;
import app.deposit.PaymentMethodFragment;

/**
 * Acts as the host for every payment step: it receives confirm/cancel from step fragments, tagged
 * actions from dialogs, and the review step's confirm, and it owns billData, the state that all
 * steps share.
 */
public final class PayBillFragment extends BaseFragment implements ActionListener, VoidCallback, AlertFactory.ActionCallback, PayBillListener, app.billing4.ReviewAutoPayDetailsFragment.ReviewCallback {
    /**
     * Shared instance used to build the argument bundle for this fragment.
     */
    public static final BundleFactory FACTORY = new BundleFactory();
    /**
     * Set in initViewModels; observeViewModels and the request builders read these three view
     * models, so initViewModels must run first.
     */
    public BillingViewModel viewModel;
    public AccountViewModel serviceAccountViewModel;
    public PaymentViewModel paymentViewModel;
    /**
     * Created anew in onViewCreated; invoke, handleAction and the submit methods dereference it,
     * so they rely on the view having been created.
     */
    public PaymentMethodItem billData;
    /**
     * Read only by ONE_TIME_PAYMENT; when it is null that request sends a null PaymentToken.
     */
    public AuthTokenInfo paymentToken;
    /**
     * Views looked up by id, so that updateStepper searches the view tree only once; cleared when
     * the view is destroyed so a recreated view never gets a stale entry.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Index of the step on screen; onCreate sets it one below startStep so that the first
     * onConfirm lands on startStep.
     */
    public int stepIndex = 1;
    public int startStep = 1;
    /**
     * Total number of stepper states: 4 when logged in, and 5 for a guest, who also gets the
     * verify-account step.
     */
    public int stepCount = 4;
    public int defaultStep = 1;
    public boolean showStepper = true;

    /**
     * Runs the action named by a tag. A null or unknown tag does nothing, and each known tag shows
     * the loading indicator before starting its request.
     */
    public final void handleAction(String tag) {
        if (tag != null) {
            switch (tag) {
                // Same card submission that invoke uses for the card-like payment types.
                case "MAKE_POST_LOGIN_CARD_PAYMENT":
                    showLoading();
                    submitCardPayment();
                    break;
                case "GET_AUTHTOKEN_TAG": {
                    showLoading();
                    BillingViewModel viewModel4 = this.viewModel;
                    // The token arrives through the authToken observer registered in
                    // observeViewModels.
                    viewModel4.fetchAuthToken();
                    break;
                }
                // This is the tag that submitDirectBankPayment sends with its request, so handling
                // it submits the bank payment again.
                case "IL-CX_044":
                    showLoading();
                    submitDirectBankPayment();
                    break;
                case "MAKE_PAYMENT": {
                    showLoading();
                    BillingViewModel viewModel2 = this.viewModel;
                    // Loads the account details on a background thread and waits for them.
                    PaymentModeFetcher fetcher = PaymentModeFetcher.instance;
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    // get() blocks the calling thread until the fetcher finishes; calling shutdown
                    // right after submit lets the single worker thread end once the task is done,
                    // without cancelling the task.
                    Future future = service.submit(fetcher);
                    service.shutdown();
                    Object result;
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        // On interruption or failure the result is null, so every field taken from
                        // accountDetails below is sent as null.
                        ErrorLogger.log(e);
                        result = null;
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                        result = null;
                    }
                    AccountDetails accountDetails = (AccountDetails) result;
                    AccountManager.AccountRepository accountRepository = AccountManager.repository;
                    // May be null; AccountNumber and UtilityAccountNumber are then sent as null.
                    UtilityAccount utilityAccountDetails = accountRepository.getCurrentUtilityAccount();
                    PaymentMethodItem paymentMethodItem = this.billData;
                    AllPaymentMethodData allPaymentMethodData = paymentMethodItem.allPaymentMethodData;
                    PaymentRepository repository = viewModel2.getRepository();
                    Objects.requireNonNull(repository);
                    // Month/day/four-digit year in the US locale. SimpleDateFormat.format throws
                    // on a null date, so paymentDate must be set by this point.
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    Date date = paymentMethodItem.paymentDate;
                    String scheduledDate = format.format(date);
                    HashMap payBillParams = new HashMap<>();
                    payBillParams.put("AccountNumber", utilityAccountDetails != null ? utilityAccountDetails.getAccountNumber() : null);
                    payBillParams.put("name", accountDetails != null ? accountDetails.name : null);
                    // Puts the email under EmailID and the language under LanguageCode, using the
                    // account repository.
                    ResourceStrings.putEmailAndLanguage(payBillParams, "EmailID", accountDetails != null ? accountDetails.email : null, accountRepository, "LanguageCode");
                    payBillParams.put("BillingId", paymentMethodItem.billingId);
                    // IsPreLogin is the string "0" when the login flag in config is true,
                    // otherwise "1".
                    if (AppConfig.getBoolean("com.pelnelio.scm.isLogin")) {
                        payBillParams.put("IsPreLogin", "0");
                    } else {
                        payBillParams.put("IsPreLogin", "1");
                    }
                    payBillParams.put("ScheduledPaymentDate", scheduledDate);
                    payBillParams.put("UserProfileId", allPaymentMethodData != null ? allPaymentMethodData.getUserProfileId() : null);
                    payBillParams.put("totalpayment", 0.0);
                    payBillParams.put("UserID", accountDetails != null ? accountDetails.userId : null);
                    // This branch can only match when allPaymentMethodData is non-null, because
                    // otherwise the compared value is null; that is why the branch calls its
                    // getters directly.
                    if (Objects.equals(allPaymentMethodData != null ? allPaymentMethodData.getPaymentMethodType() : null, "CARD")) {
                        payBillParams.put("CustomerRefNum", allPaymentMethodData != null ? allPaymentMethodData.getCustomerRefNum() : null);
                        // Only the last four digits are sent.
                        String lastDigits = allPaymentMethodData.getCardNumber();
                        // Example: "1234567890" (length 10) becomes "7890"; a value of exactly
                        // four characters is kept as is; a shorter one such as "123" becomes
                        // empty.
                        if (lastDigits.length() > 4) {
                            lastDigits = lastDigits.substring(lastDigits.length() - 4);
                        } else if (lastDigits.length() != 4) {
                            lastDigits = "";
                        }
                        // Maps the card type to a sub-type code through the account repository.
                        payBillParams.put("PaymentSubType", accountRepository.getPaymentSubType(allPaymentMethodData.getCardType()));
                        payBillParams.put("CCNumber", "" + lastDigits);
                        payBillParams.put("PaymentTypeId", "" + allPaymentMethodData.getPaymentTypeId());
                        payBillParams.put("PayID", "0");
                        payBillParams.put("PaymentMode", accountDetails != null ? accountDetails.paymentMode : null);
                    } else {
                        // Bank and other non-card methods send the bank reference number as
                        // CustomerRefNum; a null bank account number becomes "" before it is
                        // trimmed to the last four digits.
                        payBillParams.put("CustomerRefNum", allPaymentMethodData != null ? allPaymentMethodData.getBankRefNum() : null);
                        String lastDigits = StringUtils.orEmpty(allPaymentMethodData != null ? allPaymentMethodData.getBankAccount() : null);
                        if (lastDigits.length() > 4) {
                            lastDigits = lastDigits.substring(lastDigits.length() - 4);
                        } else if (lastDigits.length() != 4) {
                            lastDigits = "";
                        }
                        payBillParams.put("CCNumber", "" + lastDigits);
                        // The "" prefix makes the id a string; with no payment data the value is
                        // "".
                        payBillParams.put("PaymentTypeId", "" + (allPaymentMethodData != null ? allPaymentMethodData.getPaymentTypeId() : ""));
                        payBillParams.put("PayID", "0");
                        payBillParams.put("PaymentMode", accountDetails != null ? accountDetails.paymentMode : null);
                    }
                    payBillParams.put("UtilityAccountNumber", utilityAccountDetails != null ? utilityAccountDetails.getUtilityAccountNumber() : null);
                    payBillParams.put("ChannelType", "1");
                    payBillParams.put("PaymentToken", paymentMethodItem.paymentToken);
                    payBillParams.put("UtilityId", "1");
                    payBillParams.put("IP", AccountManager.AccountRepository.getIpAddress$default(accountRepository, false, 1));
                    // Posted to Billing/SetPaymentInfo under tag MAKE_PAYMENT; the response comes
                    // back through a view-model LiveData observed in observeViewModels.
                    ApiClient.request$default(repository, "Billing/SetPaymentInfo", "MAKE_PAYMENT", payBillParams, null, null, false, false, 0, null, false, 1016, null);
                    break;
                }
                case "ONE_TIME_PAYMENT": {
                    showLoading();
                    BillingViewModel viewModel5 = this.viewModel;
                    PaymentMethodItem paymentMethodItem4 = this.billData;
                    // Loads the account details on a background thread and waits for them.
                    PaymentModeFetcher fetcher = PaymentModeFetcher.instance;
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(fetcher);
                    service.shutdown();
                    Object result;
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                        result = null;
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                        result = null;
                    }
                    AccountDetails details = (AccountDetails) result;
                    // Dereferenced without a null check further down (getRememberMe and the method
                    // getters), so the payment-method step must have filled it.
                    AllPaymentMethodData allPaymentData = this.billData.allPaymentMethodData;
                    // TotalPayment is always sent as the string "0.0".
                    String totalAmount = String.valueOf(0.0d);
                    AuthTokenInfo authTokenInfo = this.paymentToken;
                    String token = authTokenInfo != null ? authTokenInfo.token : null;
                    // Current time with a literal Z suffix, for example yyyy-MM-ddTHH:mm:ss.SSSZ
                    // with millisecond precision.
                    String scheduleDate = DateFormatter.instance.formatNow("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    Objects.requireNonNull(viewModel5);
                    PaymentRepository repository2 = viewModel5.getRepository();
                    Objects.requireNonNull(repository2);
                    HashMap params = new HashMap<>();
                    // Sent as the integer 0, unlike the string form used by MAKE_PAYMENT.
                    params.put("IsPreLogin", 0);
                    AccountManager.AccountRepository accountRepository2 = AccountManager.repository;
                    UtilityAccount currentUtilityAccount = accountRepository2.getCurrentUtilityAccount();
                    String utilityAccountNumber;
                    // The current utility account is read anew for each field, and each missing
                    // value is sent as "" rather than null.
                    if (currentUtilityAccount == null || (utilityAccountNumber = currentUtilityAccount.getUtilityAccountNumber()) == null) {
                        utilityAccountNumber = "";
                    }
                    params.put("UtilityAccountNumber", utilityAccountNumber);
                    UtilityAccount currentUtilityAccount2 = accountRepository2.getCurrentUtilityAccount();
                    String accountNumber;
                    if (currentUtilityAccount2 == null || (accountNumber = currentUtilityAccount2.getAccountNumber()) == null) {
                        accountNumber = "";
                    }
                    params.put("AccountNumber", accountNumber);
                    // With no details EmailID is left out of the map, while name below is still
                    // put, as null.
                    if (details != null) {
                        params.put("EmailID", details.email);
                    }
                    params.put("LanguageCode", accountRepository2.getLanguageCode());
                    params.put("TotalPayment", totalAmount);
                    params.put("PaymentMode", "2");
                    params.put("ScheduledPaymentDate", scheduleDate);
                    UtilityAccount currentUtilityAccount3 = accountRepository2.getCurrentUtilityAccount();
                    String userId;
                    if (currentUtilityAccount3 == null || (userId = currentUtilityAccount3.getUserId()) == null) {
                        userId = "";
                    }
                    params.put("UserID", userId);
                    params.put("BillingId", paymentMethodItem4.billingId);
                    params.put("PayID", "0");
                    params.put("chkRememberPaymentInfo", allPaymentData.getRememberMe());
                    params.put("name", details != null ? details.name : null);
                    // A card type of "0" selects the bank fields; any other value, null included,
                    // is treated as a card, since Objects.equals is null-safe.
                    if (Objects.equals(allPaymentData.getCardType(), "0")) {
                        params.put("bankAccountNumber", allPaymentData.getBankAccount());
                        params.put("accountHolderName", allPaymentData.getAccountHolderName());
                        params.put("PaymentTypeId", "2");
                        params.put("routingNumber", allPaymentData.getBankRoutingNumber());
                        params.put("bankenable", "1");
                        params.put("AccountHolderName", allPaymentData.getAccountHolderName());
                        params.put("BankName", allPaymentData.getBankName());
                    } else {
                        // Unlike MAKE_PAYMENT, this path sends the full card number, the CVV and
                        // the expiry fields.
                        params.put("CCNumber", allPaymentData.getCardNumber());
                        params.put("CVV", allPaymentData.getCvv());
                        params.put("PaymentTypeId", "1");
                        params.put("ExpYear", allPaymentData.getExpYear());
                        params.put("ExpMonth", allPaymentData.getExpMonth());
                        params.put("PaymentSubType", accountRepository2.getPaymentSubType(allPaymentData.getCardType()));
                        params.put("AccountHolderName", allPaymentData.getNameOnCard());
                    }
                    params.put("FirstName", allPaymentData.getFirstName());
                    params.put("LastName", allPaymentData.getLastName());
                    params.put("ChannelType", "1");
                    params.put("PaymentToken", token);
                    params.put("UtilityId", "1");
                    params.put("IP", AccountManager.AccountRepository.getIpAddress$default(accountRepository2, false, 1));
                    // Same endpoint as MAKE_PAYMENT, told apart by the ONE_TIME_PAYMENT tag.
                    ApiClient.request$default(repository2, "Billing/SetPaymentInfo", "ONE_TIME_PAYMENT", params, null, null, false, false, 0, null, false, 1016, null);
                    break;
                }
                case "GET_AUTOPAY": {
                    showLoading();
                    BillingViewModel viewModel3 = this.viewModel;
                    // The result arrives through the autopay observer.
                    viewModel3.fetchAutopay();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Shows a fixed failure message; it does nothing when the fragment is not attached to an
     * activity.
     */
    public final void showError() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DialogHelper.DialogBuilder.show$default(DialogHelper.instance, "We were not able to process this request. Please try again later.", activity, null, false, null, new ActivityActions(activity, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
        }
    }

    /**
     * Builds an alert with the failure colour, the ML_FAILURE title and the event's message (empty
     * when null); when the alert is dismissed, the activity finishes.
     */
    public final void showSuccessDialog(ActionEvent event) {
        AlertBuilder builder = new AlertBuilder();
        String failure = ResourceStrings.getString(R.string.scm_cross_icon, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Language code from config, "EN" when none is stored.
        String lang = (String) AppConfig.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Only when the translation cache is empty: this runs a language load on a worker thread
        // and blocks until it ends; failures are logged and the lookup below still runs.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(lang, 3);
            Object loaded = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loadTask);
            service.shutdown();
            try {
                loaded = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List translations = (List) loaded;
        }
        // The translated icon text replaces the resource string only when it is not blank;
        // otherwise the raw resource string is kept.
        String translatedValue = LanguageCache.translations.get(failure);
        if (!StringUtils.isBlank(translatedValue)) {
            failure = translatedValue;
        }
        builder.iconText = failure;
        builder.setTitleColor(requireContext().getColor(R.color.scm_failure_color));
        builder.setTitle(getLocalizedString(R.string.ML_FAILURE));
        AlertBuilder.setMessage$default(builder, StringUtils.orEmpty(event.message), 0, 2);
        Bundle args = builder.build();
        // Shown in the child fragment manager; dismissing it finishes the hosting activity, which
        // ends the whole flow.
        AlertFactory.Companion.show(getChildFragmentManager(), args, new DialogListener() {
            @Override
            public void onDismiss() {
                Activity activity = PayBillFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }, null);
    }

    /**
     * Points the stepper at the current step. A guest's stepIndex starts at 0 (verify account), so
     * one is added: for a guest, stepIndex 0 shows state 1 and 1 shows state 2, while when logged
     * in stepIndex 1 shows state 1.
     */
    public final void updateStepper() {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(R.id.stepper);
        // Falls back to a view lookup; when there is no view (before onCreateView or after
        // onDestroyView), the stepper is not updated.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(R.id.stepper);
                if (view != null) {
                    // Only a found view is cached, so a failed lookup is tried again next time.
                    cache.put(R.id.stepper, view);
                }
            }
        }
        SCMStepper stepper = (SCMStepper) view;
        if (stepper != null) {
            stepper.setCurrentStateNumber(SCMStepper.stepNumberOf(SessionManager.instance.isLoggedIn() ? this.stepIndex : this.stepIndex + 1));
        }
    }

    @Override
    public boolean handleBack() {
        // Consumes the back press only while a step is on the child back stack; returning false
        // leaves back handling to the host.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public Object getBillData() {
        return this.billData;
    }

    @Override
    public void openAutoPay() {
        // Records the analytics event, then asks the bundle callback to open auto pay; nothing is
        // opened when the fragment is detached or has no callback.
        AnalyticsTracker.trackEvent(6);
        if (getActivity() != null) {
            BundleCallback bundleCallback = getBundleCallback();
            if (bundleCallback != null) {
                bundleCallback.onResult("BILLING_AUTO_PAY", null);
            }
        }
    }

    @Override
    public void invoke() {
        PaymentMethodItem paymentMethodItem = this.billData;
        String type = paymentMethodItem.type;
        switch (type.hashCode()) {
            case -1941875981:
                if (type.equals("PAYPAL")) {
                    submitCardPayment();
                    return;
                }
                return;
            case 2031164:
                if (type.equals("BANK")) {
                    submitDirectBankPayment();
                    return;
                }
                return;
            case 2061072:
                if (type.equals("CARD")) {
                    submitCardPayment();
                    return;
                }
                return;
            case 81555809:
                if (type.equals("VENMO")) {
                    submitCardPayment();
                    return;
                }
                return;
            case 597605325:
                if (type.equals("AMAZON_PAY")) {
                    submitCardPayment();
                    return;
                }
                return;
            case 740598213:
                if (type.equals("PAYPAL_CREDIT")) {
                    submitCardPayment();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /** The review step's confirm (BillReviewFragment): the payment is sent. */
    @Override
    public void onReviewAction() {
        invoke();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The title depends on the login state: a payment title for signed-in users and a
        // guest-payment title otherwise.
        return BaseFragment.buildToolbar$default(this,
                getLocalizedString(SessionManager.instance.isLoggedIn() ? R.string.ML_MakeAPayment : R.string.ML_GuestPayment),
                null, null, false, 14, null);
    }

    @Override
    public void observeViewModels() {
        this.paymentViewModel.userPaymentResult.observe(this, new PaymentResponseObserver(this, 0));
        this.paymentViewModel.paymentResult.observe(this, new AccountResultObserver(this, 0));
        this.paymentViewModel.bankDetailsResult.observe(this, new PaymentDetailsObserver(this, 0));
        this.viewModel.paymentResult.observe(this, new PaymentResultObserver(this, 0));
        this.viewModel.oneTimePayment.observe(this, new PaymentResponseObserver(this, 1));
        this.serviceAccountViewModel.premiseDetails.observe(this, new AccountResultObserver(this, 1));
        this.viewModel.convenienceFee.observe(this, new PaymentDetailsObserver(this, 1));
        this.viewModel.authToken.observe(this, new PaymentResultObserver(this, 1));
        this.viewModel.autopay.observe(this, new PaymentResponseObserver(this, 2));
        // One observer handles the shared result of all three view models.
        AccountResultObserver accountResultObserver = new AccountResultObserver(this, 2);
        this.viewModel.accountResult.observe(this, accountResultObserver);
        this.serviceAccountViewModel.accountResult.observe(this, accountResultObserver);
        this.paymentViewModel.accountResult.observe(this, accountResultObserver);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Guest users start with the verify-account step.
        if (!SessionManager.instance.isLoggedIn()) {
            // Example: for a guest, startStep 0 gives stepIndex -1, so the first onConfirm shows
            // step 0 (verify account) and five steps are counted; when logged in, stepIndex starts
            // at 0 and the first step shown is the amount step.
            this.startStep = 0;
            this.stepCount = 5;
        }
        this.stepIndex = this.startStep - 1;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_pay_bill, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views cached here belong to the destroyed view tree.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle args = getArguments();
        // Reads the bill data passed as JSON; a missing string parses as an empty object.
        if (args != null && args.containsKey("KEY_CURRENT_BILL_DATA")) {
            BillDetails paybillData = new Gson().fromJson(args.getString("KEY_CURRENT_BILL_DATA", "{}"), BillDetails.class);
        }
        LinkUtils linkUtils = LinkUtils.instance;
        SCMStepper.StateNumber totalSteps = SCMStepper.stepCountOf(this.stepCount);
        SCMStepper.StateNumber firstStep = SCMStepper.StateNumber.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Sets up the stepper with stepCount states, starting at state one, together with the
        // child fragment manager.
        LinkUtils.setupStepper$default(linkUtils, view, totalSteps, firstStep, childFragmentManager, false, 16);
        // A new item is made on each view creation, so values from an earlier view are not carried
        // over.
        this.billData = new PaymentMethodItem();
        // Linked accounts stored under "linkedAccounts"; a missing list becomes empty.
        ArrayList<LinkedAccount> nullToEmptyList = StringUtils.nullToEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Keeps an account already chosen in the session; otherwise it takes the first default
        // account, then the first account, then null when the list is empty.
        if (AppSession.selectedAccount == null) {
            // Prefer the account marked as default.
            LinkedAccount defaultAccount = null;
            Iterator<LinkedAccount> iterator = nullToEmptyList.iterator();
            while (iterator.hasNext()) {
                LinkedAccount candidate = iterator.next();
                if (candidate.isDefault) {
                    defaultAccount = candidate;
                    break;
                }
            }
            AppSession.selectedAccount = defaultAccount;
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = CollectionUtils.firstOrNull(nullToEmptyList);
        }
        LinkedAccount account = AppSession.selectedAccount;
        // The customer account id, "" when none, becomes billData.title, which submitCardPayment
        // sends as both ServiceAccountNumber and BPNumber.
        String customerAccountId = StringUtils.orEmpty(account != null ? account.customerAccountId : null);
        this.billData.title = customerAccountId;
        UserProfile userProfile = SessionManager.userProfile;
        // First name, last name and email come from the session profile, each "" when it is
        // absent.
        this.billData.setFirstName(StringUtils.orEmpty(userProfile != null ? userProfile.firstName : null));
        UserProfile userProfile2 = SessionManager.userProfile;
        this.billData.setLastName(StringUtils.orEmpty(userProfile2 != null ? userProfile2.lastName : null));
        UserProfile userProfile3 = SessionManager.userProfile;
        this.billData.setEmail(StringUtils.orEmpty(userProfile3 != null ? userProfile3.email : null));
        AccountManager.AccountRepository repository = AccountManager.repository;
        LinkedAccount linkedAccount = repository.getLinkedAccount();
        // With no linked account, or one without premise ids, an error is shown; with premise ids
        // but no service addresses, premise details are fetched and arrive through the
        // premiseDetails observer; otherwise the flow moves straight to the first step.
        if (linkedAccount != null) {
            if (!linkedAccount.premiseIds.isEmpty()) {
                if (StringUtils.nullToEmptyList(linkedAccount.serviceAddresses).isEmpty()) {
                    showLoading();
                    AccountViewModel accountViewModel = this.serviceAccountViewModel;
                    accountViewModel.fetchPremiseDetails(StringUtils.nullToEmptyList(linkedAccount.premiseIds), repository.getSelectedRegion(true));
                } else {
                    onConfirm();
                }
            } else {
                showError();
            }
        } else {
            showError();
        }
    }

    @Override
    public void onCancel() {
        goBack();
    }

    @Override
    public void onConfirm() {
        stepIndex++;
        switch (stepIndex) {
            case 0:
                AccountManager.AccountRepository repo = AccountManager.repository;
                FragmentManager childFragmentManager = getChildFragmentManager();
                Fragment fragment0 = new PreLoginPaymentFragment();
                fragment0.setArguments(new Bundle());
                // The verify step is shown through the repository's navigation helper under its
                // own tag.
                AccountManager.AccountRepository.navigateTo$default(repo, childFragmentManager, R.id.fragmentContainer, fragment0, "PayBillVerifyAccountFragment", false, false, 48);
                break;
            case 1:
                FragmentManager childFragmentManager2 = getChildFragmentManager();
                Bundle args = getArguments();
                Fragment fragment = new PayAmountFragment();
                Bundle bundle = new Bundle();
                if (args != null) {
                    // The amount step gets a copy of this fragment's arguments, such as the
                    // account number and payment-plan flag that BundleFactory writes.
                    bundle.putAll(args);
                }
                fragment.setArguments(bundle);
                FragmentTransaction beginTransaction = childFragmentManager2.beginTransaction();
                // add, not replace: earlier steps stay in the container under the new one until
                // they are popped.
                beginTransaction.add(R.id.fragmentContainer, fragment, "PayBillPaymentAmountFragment");
                // The back-stack entry is added only when the manager already holds fragments, so
                // the first step is not on the stack and pressing back there ends the screen
                // through goBack.
                if (!FragmentListUtils.hasNoFragments(childFragmentManager2, "fragmentManager.fragments")) {
                    beginTransaction.addToBackStack("PayBillPaymentAmountFragment");
                }
                beginTransaction.commit();
                break;
            case 2:
                FragmentManager childFragmentManager3 = getChildFragmentManager();
                Fragment fragment2 = new PaymentMethodFragment();
                fragment2.setArguments(new Bundle());
                FragmentTransaction beginTransaction2 = childFragmentManager3.beginTransaction();
                beginTransaction2.add(R.id.fragmentContainer, fragment2, "PayBillPaymentMethodFragment");
                if (!FragmentListUtils.hasNoFragments(childFragmentManager3, "fragmentManager.fragments")) {
                    beginTransaction2.addToBackStack("PayBillPaymentMethodFragment");
                }
                beginTransaction2.commit();
                break;
            case 3:
                FragmentManager childFragmentManager4 = getChildFragmentManager();
                Fragment fragment3 = new PaymentDateFragment();
                fragment3.setArguments(new Bundle());
                FragmentTransaction beginTransaction3 = childFragmentManager4.beginTransaction();
                beginTransaction3.add(R.id.fragmentContainer, fragment3, "PayBillPaymentDateFragment");
                if (!FragmentListUtils.hasNoFragments(childFragmentManager4, "fragmentManager.fragments")) {
                    beginTransaction3.addToBackStack("PayBillPaymentDateFragment");
                }
                beginTransaction3.commit();
                break;
            case 4:
                FragmentManager childFragmentManager5 = getChildFragmentManager();
                Fragment fragment4 = new BillReviewFragment();
                fragment4.setArguments(new Bundle());
                FragmentTransaction beginTransaction4 = childFragmentManager5.beginTransaction();
                beginTransaction4.add(R.id.fragmentContainer, fragment4, "PayBillReviewDetailsFragment");
                if (!FragmentListUtils.hasNoFragments(childFragmentManager5, "fragmentManager.fragments")) {
                    beginTransaction4.addToBackStack("PayBillReviewDetailsFragment");
                }
                beginTransaction4.commit();
                break;
        }
        // Runs after every confirm so the stepper matches the new stepIndex.
        updateStepper();
    }

    /**
     * Builds five review rows: transaction amount (always "0.0"), bill amount, fee, date and
     * transaction id.
     */
    public final ArrayList<ReviewItem> buildSummaryItems(PaymentReference paymentReference) {
        ArrayList<ReviewItem> arrayList = new ArrayList<>();
        String amountIcon = getString(R.string.scm_dollar);
        AccountManager.AccountRepository accountRepository = AccountManager.repository;
        String formatString = androidx.activity.KotlinHelpers.p(accountRepository.getStringRes(R.string.ML_BillingHistory_GridTransactionAmount), "($)");
        String d11 = String.valueOf(0.0d);
        arrayList.add(new ReviewItem(amountIcon, formatString, d11, false, false, 0, null, 120));
        String billAmountIcon = getString(R.string.scm_calendar);
        String formatString2 = androidx.activity.KotlinHelpers.p(accountRepository.getStringRes(R.string.ML_BILLING_Lbl_BillAmount), "($)");
        // String.valueOf of the Double amount: 42.5 gives "42.5", and a null amount gives "null".
        String d12 = String.valueOf(this.billData.amount);
        arrayList.add(new ReviewItem(billAmountIcon, formatString2, d12, false, false, 0, null, 120));
        String feeIcon = getString(R.string.scm_calendar);
        String formatString3 = androidx.activity.KotlinHelpers.p(accountRepository.getStringRes(R.string.ML_BILLING_Lbl_TransactionFee), "($)");
        PaymentReceipt paymentReceipt = this.billData.feeDetails;
        // The fee quoted on the date step (convenienceFee) when no fee receipt came back.
        String d13 = paymentReceipt != null ? String.valueOf(StringUtils.toDouble(paymentReceipt.fee, 0.0d))
                : String.valueOf(this.billData.convenienceFee != null ? this.billData.convenienceFee.convenienceFee : 0.0d);
        arrayList.add(new ReviewItem(feeIcon, formatString3, d13, false, false, 0, null, 120));
        String dateIcon = getString(R.string.scm_dollar);
        String stringRes = accountRepository.getStringRes(R.string.ML_BillingHistory_GridTransactionDate);
        Date date = this.billData.paymentDate;
        String emptyText = "";
        // The date is formatted when set, otherwise "".
        String d14 = date != null ? DateFormatter.instance.formatDate(date) : "";
        arrayList.add(new ReviewItem(dateIcon, stringRes, d14, false, false, 0, null, 120));
        String transactionIdIcon = getString(R.string.scm_dollar);
        String stringRes2 = accountRepository.getStringRes(R.string.ML_Tran_ID);
        // The reference is shown only when a payment date is set; otherwise the row is "".
        String d15 = this.billData.paymentDate != null ? paymentReference.reference : emptyText;
        arrayList.add(new ReviewItem(transactionIdIcon, stringRes2, d15, false, false, 0, null, 120));
        return arrayList;
    }

    public final String validateValue(String value) {
        if (SessionManager.instance.isLoggedIn()) {
            if (Objects.equals(this.billData.type, "BANK")) {
                return value;
            }
        }
        return value;
    }

    /**
     * Sends a one-time direct bank payment. The amount and date (yyyy-MM-dd, today when none is
     * set) go with the customer account id, which uses the same account fallback as onViewCreated.
     * The bank details go as a nested JSON object.
     */
    public final void submitDirectBankPayment() {
        PaymentMethodItem paymentMethodItem = this.billData;
        Double amount = paymentMethodItem.amount;
        boolean useBillDueDate = false;
        String formattedAmount = StringUtils.formatAmount$default(amount, 0, 1);
        DateFormatter dateFormatter = DateFormatter.instance;
        Date date = this.billData.paymentDate;
        // Example: with no payment date chosen, today's date is sent.
        String formattedScheduleDate = dateFormatter.format(date == null ? new Date() : date, "yyyy-MM-dd");
        ArrayList<LinkedAccount> nullToEmptyList = StringUtils.nullToEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AppSession.selectedAccount == null) {
            // Prefer the account marked as default.
            LinkedAccount defaultAccount = null;
            Iterator<LinkedAccount> iterator = nullToEmptyList.iterator();
            while (iterator.hasNext()) {
                LinkedAccount candidate = iterator.next();
                if (candidate.isDefault) {
                    defaultAccount = candidate;
                    break;
                }
            }
            AppSession.selectedAccount = defaultAccount;
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = CollectionUtils.firstOrNull(nullToEmptyList);
        }
        LinkedAccount selectedAccount = AppSession.selectedAccount;
        String customerId = StringUtils.orEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null);
        BankPaymentMethod bankAccountInfo = this.billData.bankAccountInfo;
        // The stored bank method's display name is used as the EFT key; it is "" when there is no
        // stored method.
        String eftKey = StringUtils.orEmpty(bankAccountInfo != null ? bankAccountInfo.displayName : null);
        AllPaymentMethodData allPaymentMethodData = this.billData.allPaymentMethodData;
        String accountNumber = StringUtils.orEmpty(allPaymentMethodData != null ? allPaymentMethodData.getBankAccount() : null);
        AllPaymentMethodData allPaymentMethodData2 = this.billData.allPaymentMethodData;
        String routingNumber = StringUtils.orEmpty(allPaymentMethodData2 != null ? allPaymentMethodData2.getBankRoutingNumber() : null);
        AllPaymentMethodData allPaymentMethodData3 = this.billData.allPaymentMethodData;
        String accountType = StringUtils.orEmpty(allPaymentMethodData3 != null ? allPaymentMethodData3.getAchTypeDesc() : null);
        // autopayUseBillDueDate is true only when selectedIndex equals 2.
        if (this.billData.selectedIndex == 2) {
            useBillDueDate = true;
        }
        showLoading();
        PaymentViewModel paymentViewModel2 = this.paymentViewModel;
        boolean isSelected = this.billData.isSelected;
        PaymentMethodApiClient repository = paymentViewModel2.getRepository();
        Objects.requireNonNull(repository);
        HashMap map = androidx.activity.KotlinHelpers.u("paymentAmount", formattedAmount, "paymentDateTime", formattedScheduleDate);
        map.put("customerAccountId", customerId);
        map.put("autopayUseBillDueDate", useBillDueDate);
        JsonPayload bankDetails = new JsonPayload();
        // A stored EFT key replaces the raw bank account details.
        if (StringUtils.isNotBlank(eftKey)) {
            bankDetails.addProperty("eftKey", StringUtils.orEmpty(eftKey));
        } else {
            bankDetails.addProperty("accountNumber", accountNumber);
            bankDetails.addProperty("routingNumber", routingNumber);
            bankDetails.addProperty("accountType", accountType);
        }
        map.put("checkPaymentCreateRequest", bankDetails);
        // enrollPromo follows the item's isSelected flag.
        map.put("enrollPromo", isSelected);
        // Sent under tag IL-CX_044, the same tag handleAction uses to submit this payment again.
        ApiClient.request$default(repository, "https://payments.example/cisapi/api/v1/SetOneTimeDirectBankPayment", "IL-CX_044", map, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    public void initViewModels() {
        // Each view model is scoped to this fragment, so it lives as long as the fragment and not
        // the activity.
        this.viewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        this.serviceAccountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        this.paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    /**
     * Builds the payment map for makePayment under tag MAKE_POST_LOGIN_CARD_PAYMENT. Its fields
     * come from billData, the session profile and the account repository, and most missing strings
     * are sent as "".
     */
    public final void submitCardPayment() {
        AccountManager.AccountRepository accountRepository = AccountManager.repository;
        SessionManager sessionManager = SessionManager.instance;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ServiceAccountNumber", this.billData.title);
        hashMap.put("BPNumber", this.billData.title);
        AccountSnapshot accountSnapshot = this.billData.payPalDetails;
        AccountSummary accountSummary;
        String statusCode;
        if (accountSnapshot != null && (accountSummary = accountSnapshot.account) != null) {
            statusCode = accountSummary.statusCode;
        } else {
            statusCode = null;
        }
        // The account type comes from the status code in the PayPal account snapshot, "" when that
        // is absent.
        hashMap.put("AccounType", sessionManager.getAccountType(StringUtils.orEmpty(statusCode)));
        UserProfile userProfile = SessionManager.userProfile;
        hashMap.put("userID", StringUtils.orEmpty(userProfile != null ? userProfile.userId : null));
        hashMap.put("FirstName", StringUtils.orEmpty(this.billData.firstName));
        hashMap.put("LastName", StringUtils.orEmpty(this.billData.lastName));
        hashMap.put("email", StringUtils.orEmpty(this.billData.email));
        hashMap.put("CountryCode", "US");
        // The amount is sent as String.valueOf of the Double, so a null amount becomes "null".
        hashMap.put("Amount", validateValue(String.valueOf(this.billData.amount)));
        hashMap.put("Phone", "");
        hashMap.put("IP", AccountManager.AccountRepository.getIpAddress$default(accountRepository, false, 1));
        hashMap.put("isLoggedIn", sessionManager.isLoggedIn());
        hashMap.put("SaveProfileAfterPayment", Boolean.FALSE);
        BillBalance convFee = this.billData.convenienceFee;
        // Example: a fee of 2.5 goes through "2.5" and is parsed back to 2.5 before formatting;
        // with no fee object the string is "null", which is parsed with the 0.0 default.
        hashMap.put("ConvenienceFee",
                StringUtils.formatAmount$default(StringUtils.toDouble$default(StringUtils.orEmpty(String.valueOf(convFee != null ? Double.valueOf(convFee.convenienceFee) : null)), 0.0d, 1), 0, 1));
        hashMap.put("LanguageCode", "");
        hashMap.put("ChannelType", "Android");
        hashMap.put("AccountNumber", "");
        hashMap.put("AccountUtilityID", "Android");
        // The address comes from the first service of the first premise; without one, only State
        // is sent.
        Premise premise = CollectionUtils.firstOrNull(this.billData.paymentList);
        ArrayList<Service> services;
        Service service;
        if (premise != null && (services = premise.services) != null) {
            service = CollectionUtils.firstOrNull(services);
        } else {
            service = null;
        }
        if (service != null) {
            hashMap.put("AddressLine1", StringUtils.orEmpty(service.serviceAddress1));
            hashMap.put("AddressLine2", StringUtils.orEmpty(service.serviceAddress2));
            hashMap.put("City", StringUtils.orEmpty(service.serviceCity));
            // State always comes from the selected region, not from the service address.
            hashMap.put("State", accountRepository.getStateCode(accountRepository.getSelectedRegion(true)));
            hashMap.put("Zip", StringUtils.orEmpty(service.serviceZipCode));
        } else {
            hashMap.put("State", accountRepository.getStateCode(accountRepository.getSelectedRegion(true)));
        }
        String paymentType = StringUtils.orEmpty(this.billData.type);
        // Type codes: CARD 1, BANK 2, AMAZON_PAY 7, VENMO 8, PAYPAL 9, PAYPAL_CREDIT 10; any other
        // type keeps the default 7. orEmpty above keeps the switch safe from a null type.
        String paymentMethodType = "7";
        switch (paymentType.hashCode()) {
            case -1941875981:
                if (paymentType.equals("PAYPAL")) {
                    paymentMethodType = "9";
                    break;
                }
                break;
            case 2031164:
                if (paymentType.equals("BANK")) {
                    paymentMethodType = "2";
                    break;
                }
                break;
            case 2061072:
                if (paymentType.equals("CARD")) {
                    paymentMethodType = "1";
                    break;
                }
                break;
            case 81555809:
                if (paymentType.equals("VENMO")) {
                    paymentMethodType = "8";
                    break;
                }
                break;
            case 597605325:
                if (paymentType.equals("AMAZON_PAY")) {
                    paymentMethodType = "7";
                    break;
                }
                break;
            case 740598213:
                if (paymentType.equals("PAYPAL_CREDIT")) {
                    paymentMethodType = "10";
                    break;
                }
                break;
        }
        hashMap.put("paymentMethodType", paymentMethodType);
        BankAccount bankDetailsAccount = this.billData.payPalInfo;
        // Expiry, account number, customer name and reference all come from payPalInfo, each ""
        // when it is absent.
        hashMap.put("ccExp", StringUtils.orEmpty(bankDetailsAccount != null ? bankDetailsAccount.expiryDate : null));
        AllPaymentMethodData allPaymentMethodData = this.billData.allPaymentMethodData;
        hashMap.put("cardCVV", validateValue(StringUtils.orEmpty(allPaymentMethodData != null ? allPaymentMethodData.getCvv() : null)));
        BankAccount bankDetailsAccount2 = this.billData.payPalInfo;
        hashMap.put("ccAccountNum", validateValue(StringUtils.orEmpty(bankDetailsAccount2 != null ? bankDetailsAccount2.accountNumber : null)));
        BankAccount bankDetailsAccount3 = this.billData.payPalInfo;
        hashMap.put("CustomerName", StringUtils.orEmpty(bankDetailsAccount3 != null ? bankDetailsAccount3.customerName : null));
        BankAccount bankDetailsAccount4 = this.billData.payPalInfo;
        hashMap.put("customerRefNum", StringUtils.orEmpty(bankDetailsAccount4 != null ? bankDetailsAccount4.customerRefNum : null));
        showLoading();
        PaymentViewModel paymentViewModel2 = this.paymentViewModel;
        // The response comes back through the payment view model's LiveData observed in
        // observeViewModels.
        paymentViewModel2.getRepository().makePayment("MAKE_POST_LOGIN_CARD_PAYMENT", hashMap);
    }

    public final void goBack() {
        // Example: when logged in at the review step (4), steps 2 to 4 are on the stack; one back
        // press pops the review step and sets stepIndex to 3. With an empty stack, the screen
        // finishes.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            this.stepIndex--;
            getChildFragmentManager().popBackStack();
            updateStepper();
        } else {
            finishScreen();
        }
    }

    @Override
    public void clearViewCache() {
        // Drops every cached view, so the next stepper lookup searches the view tree again.
        this.viewCache.clear();
    }

    /** Leaves the pay-bill screen. */
    public final void finishScreen() {
        // Does nothing when the fragment is not attached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Builds the arguments bundle for this fragment; onConfirm copies it into the amount step.
     */
    public static final class BundleFactory {
        public BundleFactory() {}

        /**
         * Stores the account number and payment-plan flag under namespaced keys; a null account
         * number is stored as null.
         */
        public final Bundle createArguments(String contractAccountNumber, boolean fromPaymentPlan) {
            Bundle bundle = new Bundle();
            bundle.putString("com.pelnelio.scm.ACCOUNT_NUMBER", contractAccountNumber);
            bundle.putBoolean("com.pelnelio.scm.EXTRA_FROM_PAYMENT_PLAN", fromPaymentPlan);
            return bundle;
        }

        /** Same as createArguments. */
        public final Bundle createArgs(String contractAccountNumber, boolean fromPaymentPlan) {
            return createArguments(contractAccountNumber, fromPaymentPlan);
        }
    }
}
