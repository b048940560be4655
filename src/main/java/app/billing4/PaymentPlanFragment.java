/*
 * Shows a customer's payment plan screen: an unenrolled panel with an apply button, or enrolled
 * and pending plan details with a down payment prompt. After the view is created, refreshPlanState
 * asks a view model for either plan status or eligibility, and the observers registered in
 * observeViewModels receive the results. updateEnrolledViews and updatePlanDetails switch sections
 * on or off and fill detail rows from currentPlan, the installments catalogue and the session's
 * account snapshot. Both request paths pick the active linked account the same way (keep
 * AppSession.selectedAccount, else the first starred stored account, else the first stored
 * account) and write that choice back to AppSession. Views are looked up through a per-fragment
 * cache that is cleared when the view is destroyed or reset, and initViewModels must run before
 * any method that reads the two view model fields.
 */
package app.billing4;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceStrings;
import prefs.AppPreferences;
import tasks.LanguageLoadTask;
import ed.BaseViewModel;
import language.LanguageCache;
import events.AnalyticsTracker;
import events.AppEvent;
import events.EventListener;
import app.billing.PaymentPlanViewModel;
import decoration.SpacingItemDecoration;
import click.ClickDispatcher;
import app.account.LinkedAccount;
import formatting.CurrencyFormatter;
import utils.AccountManager;
import utils.DateFormatter;
import app.util.SessionManager;
import app.util.StringUtils;
import account.AccountSnapshot;
import account.AccountSummary;
import account.ScheduleEntry;
import app.billing2.AutoPayEnrollment;
import app.billing2.EntryList;
import account2.AccountViewModel;
import session.AppSession;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import app.payment4.PaymentPlan;
import logging.ErrorLogger;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import app.util.Preconditions;

public final class PaymentPlanFragment extends BaseFragment {
    public static final int INITIAL_INDEX = 0;
    /**
     * Assigned in initViewModels; every method here that reads it calls
     * throwUninitializedPropertyAccessException while it is still null.
     */
    public PaymentPlanViewModel paymentPlanViewModel;
    /**
     * Also assigned in initViewModels; used by the event listener to request an account and by
     * observeViewModels for accountResult and the update LiveData.
     */
    public AccountViewModel dashBoardViewModel;
    /**
     * Plan catalogue searched in updatePlanDetails: an entry matches when the key built from its
     * plan id and LDC equals the current plan id joined to the account's state code, ignoring
     * case.
     */
    public ArrayList<PaymentPlan> installments = new ArrayList<>();
    public IconTextView unenrolledIcon;
    public TextView unenrolledTitle;
    public TextView unenrolledDescription;
    public Button enrollButton;
    /**
     * Written by the customerPaymentPlan observer; each new emission replaces the previous value.
     */
    public EntryList accountPlan;
    /**
     * Enrollment read by both update methods; when it is null, the flag passed to
     * StringUtils.isTrue is null, and amounts, dates and plan ids bind as null or empty.
     */
    public AutoPayEnrollment currentPlan;
    /**
     * Maps view ids to views for findCachedView; the entries point into the current view
     * hierarchy, so the map is cleared when that hierarchy is destroyed or reset.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Reloads the selected linked account when event 10 arrives.
    public EventListener accountEventListener = new EventListener() {
        @Override
        public void onEvent(AppEvent event) {
            Preconditions.checkNotNullParameter(event, "event");
            // Any other event type falls through with no effect.
            if (event.type == 10) {
                // The loader is shown before the view model check, so a request is expected to
                // follow.
                showLoader();
                AccountViewModel accountViewModel = dashBoardViewModel;
                Object obj;
                if (accountViewModel != null) {
                    // Stored linked accounts come from the Paper key linkedAccounts and pass
                    // through StringUtils.ensureList before they are iterated.
                    ArrayList linkedAccounts = StringUtils.ensureList((ArrayList) Paper.book().read("linkedAccounts"));
                    // An existing selection is kept; only without one does the loop look for the
                    // first starred account, leaving obj null when no account is starred or the
                    // list is empty.
                    if (AppSession.selectedAccount == null) {
                        Iterator it = linkedAccounts.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it.next();
                            if (((LinkedAccount) obj).starred) {
                                break;
                            }
                        }
                        AppSession.selectedAccount = (LinkedAccount) obj;
                    }
                    // Falls back to the first stored account; on an empty list firstOrNull returns
                    // null and the selection stays null.
                    if (AppSession.selectedAccount == null) {
                        AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(linkedAccounts);
                    }
                    LinkedAccount activeLinkedAccount = AppSession.selectedAccount;
                    // With no selected account, or one without an id, nullToEmpty stands in for
                    // the null, so the request never receives null directly.
                    accountViewModel.requestAccount(StringUtils.nullToEmpty(activeLinkedAccount == null ? null : activeLinkedAccount.customerAccountId));
                    return;
                }
                // Reached only when dashBoardViewModel was never assigned, for example an event
                // arriving before initViewModels; the helper throws, so the following throw is
                // never reached.
                Preconditions.throwUninitializedPropertyAccessException("dashBoardViewModel");
                throw null;
            }
        }
    };

    // Fills the title and value of a detail row; only the default mask decides whether the info icon may show.
    public static void bindDetailRow(PaymentPlanFragment paymentPlanFragment, View view, String str, String str2, Boolean bool, int i) {
        TextView valueView = null;
        // Mask bits pick defaults: bit 2 clears the title, bit 4 replaces the value with the
        // literal text null, and bit 8 sets showInfo to FALSE. Every call here passes 8 (binary
        // 1000), so 8 & 2 and 8 & 4 are both 0 and the given title and value are kept.
        if ((i & 2) != 0) {
            str = null;
        }
        if ((i & 4) != 0) {
            str2 = "null";
        }
        Boolean showInfo = (i & 8) != 0 ? Boolean.FALSE : null;
        TextView textView;
        // A missing row view leaves the title and value unset instead of throwing.
        if (view == null) {
            textView = null;
        } else {
            textView = (TextView) view.findViewById(R.id.tvTitle);
        }
        if (textView != null) {
            textView.setText(str);
        }
        if (view != null) {
            valueView = (TextView) view.findViewById(R.id.tvValue);
        }
        if (valueView != null) {
            valueView.setText(str2);
        }
        // The icon is only ever made visible here, never hidden, so a row keeps any visibility it
        // already had.
        if (Preconditions.areEqual(showInfo, Boolean.TRUE) && view != null) {
            View infoIcon = (TextView) view.findViewById(R.id.infoIcon);
            if (infoIcon != null) {
                infoIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_payment_plan_two, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Searching inside clUnEnrolled keeps tvTitle, an id the detail rows also use, scoped to
        // this panel; a missing panel leaves all four fields null.
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.unenrolledIcon = constraintLayout == null ? null : (IconTextView) constraintLayout.findViewById(R.id.icIcon);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.unenrolledTitle = constraintLayout2 == null ? null : (TextView) constraintLayout2.findViewById(R.id.tvTitle);
        ConstraintLayout constraintLayout3 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.unenrolledDescription = constraintLayout3 == null ? null : (TextView) constraintLayout3.findViewById(R.id.tvTitleDesc);
        ConstraintLayout constraintLayout4 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.enrollButton = constraintLayout4 == null ? null : (Button) constraintLayout4.findViewById(R.id.btnEnroll);
        IconTextView iconTextView = this.unenrolledIcon;
        if (iconTextView != null) {
            // The pay_bill text is read through the application context, not through this
            // fragment's resources.
            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.pay_bill);
            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            iconTextView.setText(string);
        }
        TextView textView = this.unenrolledTitle;
        if (textView != null) {
            textView.setText(getLabel(R.string.ML_PAYMENT_PLAN));
        }
        TextView textView2 = this.unenrolledDescription;
        if (textView2 != null) {
            textView2.setText(getString(R.string.payment_plan_not_enrolled_description));
        }
        Button button = this.enrollButton;
        if (button != null) {
            // The apply button gets a fixed literal label rather than a localized resource.
            button.setText("Apply Now");
        }
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton != null) {
            sCMButton.setText(getLabel(R.string.ML_CANCEL_PLAN));
        }
        IconTextView iconTextView2 = (IconTextView) findCachedView(R.id.icInfoIcon);
        if (iconTextView2 != null) {
            // Defaults: the info icon is shown and the pay button hidden; both update methods show
            // the pay button again when a down payment is still outstanding.
            StringUtils.show(iconTextView2);
        }
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnPayBillPaymentPlan);
        if (sCMButton2 != null) {
            StringUtils.hide(sCMButton2);
        }
        Button button2 = (SCMButton) findCachedView(R.id.btnPayBillPaymentPlan);
        // The resource text is used as the key into LanguageCache.languageMap, and the translated
        // value replaces it only when found and non-empty.
        String string2 = ResourceStrings.getString(R.string.ML_payment_plan_btnlabel,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String str = "com.pelnelio.scm.language_code";
        // Language code comes from preferences and defaults to EN.
        String preference = (String) AppPreferences.getPreference(str, "EN", null, 4);
        // Loads the language map on first use before looking up the label.
        if (LanguageCache.languageMap.isEmpty()) {
            // submit followed by get blocks the calling thread until the task finishes; calling
            // shutdown right after submit still lets the queued task run and lets the worker
            // thread end afterwards.
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(preference, 3);
            List<?> arrayList = new ArrayList<>(1);
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future submit = newSingleThreadExecutor.submit(languageLoadTask);
            newSingleThreadExecutor.shutdown();
            try {
                // The lookup below reads LanguageCache.languageMap, not this local result.
                arrayList = (List) submit.get();
            } catch (InterruptedException e) {
                // On interruption or task failure the error is logged and the label falls back to
                // the resource text.
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
        }
        String obj = LanguageCache.languageMap.get(string2);
        if (!StringUtils.isNullOrEmpty(obj)) {
            Preconditions.checkNotNull(obj);
            string2 = obj;
        }
        button2.setText(string2);
        SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvBodyTitle);
        if (sCMTextView != null) {
            StringUtils.hide(sCMTextView);
        }
        // The installments list is laid out vertically by a LinearLayoutManager built from this
        // fragment's context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvInstallments);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvInstallments);
        if (recyclerView2 != null) {
            // Spacing comes from margin_16dp read through AppHelpers.c and truncated to int; the
            // other two arguments go to SpacingItemDecoration as given.
            int dimension = (int) androidx.activity.AppHelpers.c(R.dimen.margin_16dp);
            recyclerView2.addItemDecoration(new SpacingItemDecoration(dimension, 0, 2));
        }
        IconTextView iconTextView3 = (IconTextView) findCachedView(R.id.icInfoIcon);
        if (iconTextView3 != null) {
            // Click handlers receive this fragment and an integer argument, passed through
            // unchanged.
            iconTextView3.setOnClickListener(new PaymentPlanClickListener(this, 0));
        }
        Button button3 = this.enrollButton;
        if (button3 != null) {
            button3.setOnClickListener(new PaymentPlanEnrollClickListener(this, 0));
        }
        SCMButton sCMButton3 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton3 != null) {
            // The cancel button uses the ClickDispatcher from app.observers2 with 19, while the
            // pay button below uses the imported click.ClickDispatcher with 18.
            sCMButton3.setOnClickListener(new app.observers2.ClickDispatcher(this, 19));
        }
        ((SCMButton) findCachedView(R.id.btnPayBillPaymentPlan)).setOnClickListener(new ClickDispatcher(this, 18));
        // Starts the first status or eligibility request as soon as the views are bound.
        refreshPlanState();
    }

    /** Reads the account's payment plan status (IL-CX_038). */
    public final void fetchData() {
        // Delegates entirely to logEnrollmentEvent, which shows the loader and then issues the
        // request.
        logEnrollmentEvent();
    }

    /**
     * Shows the loader, then asks the billing view model for plan status with the fixed code
     * shown; the method returns nothing, so any answer must arrive through LiveData observers.
     */
    public final void logEnrollmentEvent() {
        showLoader();
        PaymentPlanViewModel paymentPlanViewModel = this.paymentPlanViewModel;
        if (paymentPlanViewModel != null) {
            paymentPlanViewModel.getBillingViewModel().fetchPaymentPlanStatus("IL-CX_038");
        } else {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    public final void refreshPlanState() {
        // Chooses the request from the session snapshot: a null snapshot or account yields a null
        // promisePending flag.
        AccountSnapshot accountSnapshot = SessionManager.INSTANCE.getAccountSnapshot();
        AccountSummary account;
        Boolean promisePending;
        if (accountSnapshot != null && (account = accountSnapshot.account) != null) {
            promisePending = account.promisePending;
        } else {
            promisePending = null;
        }
        // A pending promise goes to the status request; every other case, including the null flag,
        // goes to the eligibility request below.
        if (StringUtils.isTrue(promisePending)) {
            logEnrollmentEvent();
        } else {
            showLoader();
            PaymentPlanViewModel paymentPlanViewModel = this.paymentPlanViewModel;
            if (paymentPlanViewModel != null) {
                ArrayList linkedAccounts = StringUtils.ensureList((ArrayList) Paper.book().read("linkedAccounts"));
                // Same account selection as the event listener: keep the current selection, else
                // the first starred account, else the first stored one.
                if (AppSession.selectedAccount == null) {
                    Iterator it = linkedAccounts.iterator();
                    Object obj;
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        obj = it.next();
                        if (((LinkedAccount) obj).starred) {
                            break;
                        }
                    }
                    AppSession.selectedAccount = (LinkedAccount) obj;
                }
                if (AppSession.selectedAccount == null) {
                    AppSession.selectedAccount = (LinkedAccount) kotlin.collections.CollectionsKt.firstOrNull(linkedAccounts);
                }
                LinkedAccount activeLinkedAccount = AppSession.selectedAccount;
                // The eligibility request carries the customer account id, empty when none is
                // known, and the channel text Mobile.
                paymentPlanViewModel.fetchPaymentPlanEligibility(StringUtils.nullToEmpty(activeLinkedAccount == null ? null : activeLinkedAccount.customerAccountId), "Mobile");
                return;
            }
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    public final void updateEnrolledViews() {
        // Switches to the enrolled layout by hiding the detail, body title and bottom text
        // sections and showing llPaymentPlanEnrolled before choosing the down payment prompt.
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.llPlanDetailsId);
        if (linearLayout != null) {
            StringUtils.hide(linearLayout);
        }
        SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvBodyTitle);
        if (sCMTextView != null) {
            StringUtils.hide(sCMTextView);
        }
        SCMTextView sCMTextView2 = (SCMTextView) findCachedView(R.id.tvStaticPaymentPlanTextBottom);
        if (sCMTextView2 != null) {
            StringUtils.hide(sCMTextView2);
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.llPaymentPlanEnrolled);
        if (linearLayout2 != null) {
            StringUtils.show(linearLayout2);
        }
        AutoPayEnrollment autoPayEnrollment = this.currentPlan;
        Boolean bool = null;
        if (autoPayEnrollment != null) {
            bool = Boolean.valueOf(autoPayEnrollment.initialPaymentComplete);
        }
        // Initial payment complete: only the description and pay button are hidden;
        // checkNotNullExpressionValue throws if the button is missing from the layout.
        if (StringUtils.isTrue(bool)) {
            SCMTextView sCMTextView3 = (SCMTextView) findCachedView(R.id.tvEnrolledPlanDescription);
            if (sCMTextView3 != null) {
                StringUtils.hide(sCMTextView3);
            }
            SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnPayBillPaymentPlan);
            Preconditions.checkNotNullExpressionValue(sCMButton, "btnPayBillPaymentPlan");
            StringUtils.hide(sCMButton);
            return;
        }
        ((SCMTextView) findCachedView(R.id.tvEnrolledPlanDescription)).setText(getLabel(R.string.Please_Note_Payment_is_due_by_the_down_payment));
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnPayBillPaymentPlan);
        Preconditions.checkNotNullExpressionValue(sCMButton2, "btnPayBillPaymentPlan");
        StringUtils.show(sCMButton2);
        SCMTextView sCMTextView4 = (SCMTextView) findCachedView(R.id.tvNoteId);
        Preconditions.checkNotNullExpressionValue(sCMTextView4, "tvNoteId");
        StringUtils.show(sCMTextView4);
        TextView sCMTextView5 = (SCMTextView) findCachedView(R.id.tvNoteId);
        if (sCMTextView5 != null) {
            sCMTextView5.setText(getLabel(R.string.payment_to_activate_your_Payment));
        }
        ((SCMButton) findCachedView(R.id.btnPayBillPaymentPlan)).setText(getLabel(R.string.ML_Make_Down_Payment));
    }

    public final void updatePlanDetails() {
        AccountManager.Companion accountManager = AccountManager.INSTANCE;
        // Eligible with the initial payment not complete takes the pending branch and returns
        // early; every other case falls through to the full enrolled details below.
        boolean eligible = accountManager.isEligibleForPlan();
        if (eligible) {
            AutoPayEnrollment autoPayEnrollment = this.currentPlan;
            if (!StringUtils.isTrue(autoPayEnrollment != null ? Boolean.valueOf(autoPayEnrollment.initialPaymentComplete) : null)) {
                // Pending layout: plan details, body title and bottom text hidden; the enrolled
                // and pending-details containers shown.
                View linearLayout = (LinearLayout) findCachedView(R.id.llPlanDetailsId);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
                View sCMTextView2 = (SCMTextView) findCachedView(R.id.tvBodyTitle);
                if (sCMTextView2 != null) {
                    sCMTextView2.setVisibility(View.GONE);
                }
                View sCMTextView3 = (SCMTextView) findCachedView(R.id.tvStaticPaymentPlanTextBottom);
                if (sCMTextView3 != null) {
                    sCMTextView3.setVisibility(View.GONE);
                }
                View linearLayout2 = (LinearLayout) findCachedView(R.id.llPaymentPlanEnrolled);
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(View.VISIBLE);
                }
                View linearLayout3 = (LinearLayout) findCachedView(R.id.llPendingPlanDetailsId);
                if (linearLayout3 != null) {
                    linearLayout3.setVisibility(View.VISIBLE);
                }
                AutoPayEnrollment autoPayEnrollment2 = this.currentPlan;
                if (!StringUtils.isTrue(autoPayEnrollment2 != null ? Boolean.valueOf(autoPayEnrollment2.initialPaymentComplete) : null)) {
                    ((SCMTextView) findCachedView(R.id.tvEnrolledPlanDescription)).setText(getLabel(R.string.Please_Note_Payment_is_due_by_the_down_payment));
                    View sCMButton = (SCMButton) findCachedView(R.id.btnPayBillPaymentPlan);
                    Preconditions.checkNotNullExpressionValue(sCMButton, "btnPayBillPaymentPlan");
                    sCMButton.setVisibility(View.VISIBLE);
                    View sCMTextView5 = (SCMTextView) findCachedView(R.id.tvNoteId);
                    Preconditions.checkNotNullExpressionValue(sCMTextView5, "tvNoteId");
                    sCMTextView5.setVisibility(View.VISIBLE);
                    TextView sCMTextView6 = (SCMTextView) findCachedView(R.id.tvNoteId);
                    if (sCMTextView6 != null) {
                        sCMTextView6.setText(getLabel(R.string.payment_to_activate_your_Payment));
                    }
                    ((SCMButton) findCachedView(R.id.btnPayBillPaymentPlan)).setText(getLabel(R.string.ML_Make_Down_Payment));
                    View initialDownPaymentRow = findCachedView(R.id.clInitialDownPayment);
                    String initialDownPaymentLabel = getLabel(R.string.Ml_Initial_Down_Payment_Amount);
                    AutoPayEnrollment autoPayEnrollment3 = this.currentPlan;
                    String enrollmentType;
                    String initialDownPayment;
                    // initialPaymentAmount is parsed with Double.parseDouble, so a non-numeric
                    // text throws NumberFormatException; a null amount leaves the row value null.
                    if (autoPayEnrollment3 != null && (enrollmentType = autoPayEnrollment3.initialPaymentAmount) != null) {
                        initialDownPayment = CurrencyFormatter.format(Double.parseDouble(enrollmentType));
                    } else {
                        initialDownPayment = null;
                    }
                    bindDetailRow(this, initialDownPaymentRow, initialDownPaymentLabel, initialDownPayment, null, 8);
                    View dueByRow = findCachedView(R.id.clDueBy);
                    String dueByLabel = getLabel(R.string.Ml_Payment_Due_By);
                    DateFormatter dateFormatter = DateFormatter.INSTANCE;
                    AutoPayEnrollment autoPayEnrollment4 = this.currentPlan;
                    // The due date is converted from yyyy-MM-dd to MM/dd/yyyy; a missing date is
                    // passed to the converter as an empty string.
                    bindDetailRow(this, dueByRow, dueByLabel, dateFormatter.convertDate(StringUtils.nullToEmpty(autoPayEnrollment4 != null ? autoPayEnrollment4.initialPaymentDueDate : null), "yyyy-MM-dd", "MM/dd/yyyy"), null, 8);
                } else {
                    View sCMTextView7 = (SCMTextView) findCachedView(R.id.tvEnrolledPlanDescription);
                    if (sCMTextView7 != null) {
                        sCMTextView7.setVisibility(View.GONE);
                    }
                    View button = (SCMButton) findCachedView(R.id.btnPayBillPaymentPlan);
                    Preconditions.checkNotNullExpressionValue(button, "btnPayBillPaymentPlan");
                    button.setVisibility(View.GONE);
                }
                return;
            }
        }
        // Full details path, reached when the account is not eligible or the initial payment is
        // complete.
        View linearLayout4 = (LinearLayout) findCachedView(R.id.llPendingPlanDetailsId);
        if (linearLayout4 != null) {
            linearLayout4.setVisibility(View.GONE);
        }
        View sCMTextView8 = (SCMTextView) findCachedView(R.id.tvEnrolledPlanName);
        if (sCMTextView8 != null) {
            sCMTextView8.setVisibility(View.GONE);
        }
        View linearLayout5 = (LinearLayout) findCachedView(R.id.llPaymentPlanEnrolled);
        if (linearLayout5 != null) {
            linearLayout5.setVisibility(View.VISIBLE);
        }
        // Account number comes from the session snapshot; nullToEmpty turns a missing number into
        // an empty value.
        View accountNumberRow = findCachedView(R.id.clAccountNumber);
        SessionManager sessionManager = SessionManager.INSTANCE;
        AccountSnapshot accountSnapshot = sessionManager.getAccountSnapshot();
        AccountSummary account;
        String number;
        if (accountSnapshot != null && (account = accountSnapshot.account) != null) {
            number = account.number;
        } else {
            number = null;
        }
        bindDetailRow(this, accountNumberRow, "Account Number", StringUtils.nullToEmpty(number), null, 8);
        // Eligibility is asked again rather than reusing eligible; in both branches the term
        // period row ends hidden, and only the not-eligible branch also binds termPeriodMonths
        // into it.
        if (!accountManager.isEligibleForPlan()) {
            View termsPeriodRow = findCachedView(R.id.clTermsPeriod);
            Preconditions.checkNotNullExpressionValue(termsPeriodRow, "clTermsPeriod");
            termsPeriodRow.setVisibility(View.GONE);
            View termsPeriodRow2 = findCachedView(R.id.clTermsPeriod);
            AutoPayEnrollment autoPayEnrollment5 = this.currentPlan;
            bindDetailRow(this, termsPeriodRow2, "Term Period", StringUtils.nullToEmpty(autoPayEnrollment5 != null ? autoPayEnrollment5.termPeriodMonths : null), null, 8);
        } else {
            View termsPeriodRow = findCachedView(R.id.clTermsPeriod);
            Preconditions.checkNotNullExpressionValue(termsPeriodRow, "clTermsPeriod");
            termsPeriodRow.setVisibility(View.GONE);
        }
        // Account balance is schedule.amount; any missing link among snapshot, account and
        // schedule leaves the value null.
        View accountBalanceRow = findCachedView(R.id.clActualAccountBalance);
        AccountSnapshot accountSnapshot2 = sessionManager.getAccountSnapshot();
        AccountSummary account2;
        ScheduleEntry schedule;
        String accountBalance;
        if (accountSnapshot2 != null && (account2 = accountSnapshot2.account) != null && (schedule = account2.schedule) != null) {
            accountBalance = CurrencyFormatter.format(schedule.amount);
        } else {
            accountBalance = null;
        }
        bindDetailRow(this, accountBalanceRow, "Account Balance", accountBalance, null, 8);
        AutoPayEnrollment autoPayEnrollment6 = this.currentPlan;
        // On this path an incomplete initial payment implies the account was not eligible; down
        // payment rows are hidden once the payment is complete, otherwise bound and shown.
        if (StringUtils.isTrue(autoPayEnrollment6 != null ? Boolean.valueOf(autoPayEnrollment6.initialPaymentComplete) : null)) {
            View downPaymentRow = findCachedView(R.id.clDownPayment);
            if (downPaymentRow != null) {
                downPaymentRow.setVisibility(View.GONE);
            }
            View downPaymentDueDateRow = findCachedView(R.id.clDownPaymentDueDate);
            if (downPaymentDueDateRow != null) {
                downPaymentDueDateRow.setVisibility(View.GONE);
            }
        } else {
            accountManager.isEligibleForPlan();
            View downPaymentRow = findCachedView(R.id.clDownPayment);
            AutoPayEnrollment autoPayEnrollment7 = this.currentPlan;
            String enrollmentType;
            String downPayment;
            // Same parse as the pending branch, so a non-numeric amount throws here too.
            if (autoPayEnrollment7 != null && (enrollmentType = autoPayEnrollment7.initialPaymentAmount) != null) {
                downPayment = CurrencyFormatter.format(Double.parseDouble(enrollmentType));
            } else {
                downPayment = null;
            }
            bindDetailRow(this, downPaymentRow, "Down Payment Amount", downPayment, null, 8);
            View downPaymentDueDateRow = findCachedView(R.id.clDownPaymentDueDate);
            DateFormatter dateFormatter = DateFormatter.INSTANCE;
            AutoPayEnrollment autoPayEnrollment8 = this.currentPlan;
            bindDetailRow(this, downPaymentDueDateRow, "Down Payment Due Before",
                    dateFormatter.convertDate(StringUtils.nullToEmpty(autoPayEnrollment8 != null ? autoPayEnrollment8.initialPaymentDueDate : null), "yyyy-MM-dd", "MM/dd/yyyy"), null, 8);
            View downPaymentRow2 = findCachedView(R.id.clDownPayment);
            if (downPaymentRow2 != null) {
                downPaymentRow2.setVisibility(View.VISIBLE);
            }
            View downPaymentDueDateRow2 = findCachedView(R.id.clDownPaymentDueDate);
            if (downPaymentDueDateRow2 != null) {
                downPaymentDueDateRow2.setVisibility(View.VISIBLE);
            }
        }
        // Current charges come from schedule.limit; the row is bound and then hidden, so it holds
        // data without being displayed.
        View totalAmountDueRow = findCachedView(R.id.clTotalAmountDue);
        AccountSnapshot accountSnapshot3 = sessionManager.getAccountSnapshot();
        AccountSummary account3;
        ScheduleEntry schedule2;
        String currentCharges;
        if (accountSnapshot3 != null && (account3 = accountSnapshot3.account) != null && (schedule2 = account3.schedule) != null) {
            currentCharges = CurrencyFormatter.format(schedule2.limit);
        } else {
            currentCharges = null;
        }
        bindDetailRow(this, totalAmountDueRow, "Current Charges Due", currentCharges, null, 8);
        View totalAmountDueRow2 = findCachedView(R.id.clTotalAmountDue);
        if (totalAmountDueRow2 != null) {
            totalAmountDueRow2.setVisibility(View.GONE);
        }
        View nextScheduledAmountRow = findCachedView(R.id.clNextScheduledAmount);
        AutoPayEnrollment autoPayEnrollment9 = this.currentPlan;
        String nextPaymentAmount;
        String monthlyPayment;
        // nextPaymentAmount is parsed by StringUtils.parseAmount with the arguments 0.0 and 1
        // before formatting; a null amount leaves monthlyPayment null.
        if (autoPayEnrollment9 != null && (nextPaymentAmount = autoPayEnrollment9.nextPaymentAmount) != null) {
            monthlyPayment = CurrencyFormatter.format(StringUtils.parseAmount(nextPaymentAmount, 0.0d, 1));
        } else {
            monthlyPayment = null;
        }
        // The shown value is built by KotlinHelpers.p from the formatted amount and the text " +
        // current bill".
        bindDetailRow(this, nextScheduledAmountRow, "Monthly Payment Amount", androidx.activity.KotlinHelpers.p(monthlyPayment, " + current bill"), null, 8);
        accountManager.isEligibleForPlan();
        // The next payment date row is made visible, bound from nextPaymentDate, then hidden
        // again, so its final state is GONE.
        View nextScheduledDateRow = findCachedView(R.id.clNextScheduledDate);
        if (nextScheduledDateRow != null) {
            nextScheduledDateRow.setVisibility(View.VISIBLE);
        }
        View nextScheduledDateRow2 = findCachedView(R.id.clNextScheduledDate);
        DateFormatter dateFormatter = DateFormatter.INSTANCE;
        AutoPayEnrollment autoPayEnrollment10 = this.currentPlan;
        bindDetailRow(this, nextScheduledDateRow2, "Next Payment Date", dateFormatter.convertDate(StringUtils.nullToEmpty(autoPayEnrollment10 != null ? autoPayEnrollment10.nextPaymentDate : null), "yyyy-MM-dd", "MM/dd/yyyy"),
                null, 8);
        View nextScheduledDateRow3 = findCachedView(R.id.clNextScheduledDate);
        if (nextScheduledDateRow3 != null) {
            nextScheduledDateRow3.setVisibility(View.GONE);
        }
        TextView textView = (SCMTextView) findCachedView(R.id.tvEnrolledPlanDescription);
        if (textView != null) {
            // The description depends on the state code from getStateCode(true) and on the plan
            // id, empty when no plan is set.
            String stateCode = accountManager.getStateCode(true);
            AutoPayEnrollment autoPayEnrollment11 = this.currentPlan;
            String planId = StringUtils.nullToEmpty(autoPayEnrollment11 != null ? autoPayEnrollment11.planId : null);
            Preconditions.checkNotNullParameter(planId, "planId");
            String string;
            // These states use the built-in plan descriptions; the others use their stored plan labels.
            switch (stateCode) {
                case "KY":
                case "MD":
                case "PA":
                case "VA":
                    // Ids 12 and L share one text, as do A and J; any other id, including the
                    // empty one, gets the Basic Extended Plan text.
                    switch (planId) {
                        case "2":
                            string = "The Customer Assistance Program is an income eligible program based on your family size and monthly income.";
                            break;
                        case "9":
                            string = "This program allows you to pay your past due balance over nine months.";
                            break;
                        case "H":
                            string = "This program allows you to pay about the same amount each month. It takes your Standard Budget Plan, plus your past due balance and divides it by the length of the program. Your standard Budget Plan is calculated based on usage, weather and projected costs.";
                            break;
                        case "12":
                        case "L":
                            string = "This program allows you to pay your past due balance over twelve months.";
                            break;
                        case "A":
                        case "J":
                            string = "This program allows you to pay your past due balance over three months.";
                            break;
                        case "B":
                            string = "This program allows you to pay the same amount each month. Your monthly payment is based on your projected gas usage, plus your past due balance and then we divide that by the length of the Payment Plan.";
                            break;
                        case "K":
                            string = "This program provides an equal monthly payment for 12 months for customers eligible for the Maryland Energy Assistance Program (MEAP).";
                            break;
                        default:
                            string = "The Basic Extended Plan allows you to pay your past due balance over six months. So each month you will pay a portion of your past due balance, plus your current charges due each month. To get started on the program, you will need to make an initial down payment.";
                            break;
                    }
                    break;
                case "OH":
                    // OH and NI descriptions come from AppPreferences lookups keyed by plan id.
                    string = AppPreferences.getOhioPlanLabel(planId);
                    break;
                case "NI":
                    string = AppPreferences.getNiPlanLabel(planId);
                    break;
                default:
                    // The two literals compared here differ, so areEqual is false and every other
                    // state gets the NI label.
                    string = Preconditions.areEqual("tenantone", "tenanttwo") ? AppPreferences.getOhioPlanLabel(planId) : AppPreferences.getNiPlanLabel(planId);
                    break;
            }
            textView.setText(string);
        }
        // Each catalogue entry is checked; if several match, the text from the last match remains.
        for (PaymentPlan paymentPlan : installments) {
            String planKey = androidx.activity.AppHelpers.r(StringUtils.nullToEmpty(paymentPlan.getPlanId()), "_", StringUtils.nullToEmpty(paymentPlan.getLdc()));
            AutoPayEnrollment autoPayEnrollment12 = this.currentPlan;
            String currentPlanId = autoPayEnrollment12 != null ? autoPayEnrollment12.planId : null;
            AccountManager.Companion accountManager2 = AccountManager.INSTANCE;
            // For plan 9 in state KY the target is 9_KY, compared ignoring case; with currentPlan
            // null the target begins with the text null, as in null_KY.
            if (kotlin.text.StringsKt.equals(planKey, currentPlanId + "_" + accountManager2.getStateCode(true), true)) {
                ((SCMTextView) findCachedView(R.id.tvStaticPaymentPlanTextBottom)).setText(accountManager2.translate(kotlin.text.StringsKt.trim(StringUtils.nullToEmpty(paymentPlan.getWhatToExpect())).toString()));
                // The body title is shown only when the translated, trimmed whatToExpect text is
                // non-empty.
                if (StringUtils.isNullOrEmpty(((SCMTextView) findCachedView(R.id.tvStaticPaymentPlanTextBottom)).getText().toString())) {
                    View sCMTextView = (SCMTextView) findCachedView(R.id.tvBodyTitle);
                    if (sCMTextView != null) {
                        sCMTextView.setVisibility(View.GONE);
                    }
                } else {
                    View sCMTextView11 = (SCMTextView) findCachedView(R.id.tvBodyTitle);
                    if (sCMTextView11 != null) {
                        sCMTextView11.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        AutoPayEnrollment autoPayEnrollment13 = this.currentPlan;
        // This runs after the state description is set, so when the initial payment is not
        // complete the down payment note replaces that description.
        if (!StringUtils.isTrue(autoPayEnrollment13 != null ? Boolean.valueOf(autoPayEnrollment13.initialPaymentComplete) : null)) {
            ((SCMTextView) findCachedView(R.id.tvEnrolledPlanDescription)).setText(getLabel(R.string.Please_Note_Payment_is_due_by_the_down_payment));
            View sCMTextView12 = (SCMTextView) findCachedView(R.id.tvEnrolledPlanDescription);
            Preconditions.checkNotNullExpressionValue(sCMTextView12, "tvEnrolledPlanDescription");
            sCMTextView12.setVisibility(View.VISIBLE);
            View button2 = (SCMButton) findCachedView(R.id.btnPayBillPaymentPlan);
            Preconditions.checkNotNullExpressionValue(button2, "btnPayBillPaymentPlan");
            button2.setVisibility(View.VISIBLE);
            View sCMTextView13 = (SCMTextView) findCachedView(R.id.tvNoteId);
            Preconditions.checkNotNullExpressionValue(sCMTextView13, "tvNoteId");
            sCMTextView13.setVisibility(View.VISIBLE);
            ((SCMButton) findCachedView(R.id.btnPayBillPaymentPlan)).setText(getLabel(R.string.ML_Make_Down_Payment));
            // tvNoteId takes the matching entry's pendingIntroduction; with no match it keeps its
            // previous text.
            for (PaymentPlan paymentPlan : installments) {
                String planKey = androidx.activity.AppHelpers.r(StringUtils.nullToEmpty(paymentPlan.getPlanId()), "_", StringUtils.nullToEmpty(paymentPlan.getLdc()));
                AutoPayEnrollment autoPayEnrollment14 = this.currentPlan;
                String currentPlanId = autoPayEnrollment14 != null ? autoPayEnrollment14.planId : null;
                AccountManager.Companion accountManager3 = AccountManager.INSTANCE;
                if (kotlin.text.StringsKt.equals(planKey, currentPlanId + "_" + accountManager3.getStateCode(true), true)) {
                    ((SCMTextView) findCachedView(R.id.tvNoteId)).setText(accountManager3.translate(StringUtils.nullToEmpty(paymentPlan.getPendingIntroduction())));
                }
            }
        } else {
            // Completed initial payment: description, pay button and note are all hidden.
            View sCMTextView14 = (SCMTextView) findCachedView(R.id.tvEnrolledPlanDescription);
            Preconditions.checkNotNullExpressionValue(sCMTextView14, "tvEnrolledPlanDescription");
            sCMTextView14.setVisibility(View.GONE);
            View button3 = (SCMButton) findCachedView(R.id.btnPayBillPaymentPlan);
            Preconditions.checkNotNullExpressionValue(button3, "btnPayBillPaymentPlan");
            button3.setVisibility(View.GONE);
            View sCMTextView15 = (SCMTextView) findCachedView(R.id.tvNoteId);
            Preconditions.checkNotNullExpressionValue(sCMTextView15, "tvNoteId");
            sCMTextView15.setVisibility(View.GONE);
        }
    }

    public View findCachedView(int i) {
        // Memoizes view lookups by id so the repeated calls in the update methods cost a map read
        // after the first hit.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        // Misses are not stored, so an id absent from the layout is searched again on each call.
        if (view == null) {
            View view2 = getView();
            // Before the view exists or after it is destroyed, getView is null and the result is
            // null without caching.
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(i);
                if (view != null) {
                    map.put(i, view);
                }
            }
        }
        return view;
    }

    @Override
    public ToolbarConfig buildContent() {
        // Only a top-level instance builds a toolbar; when nested in a parent fragment the method
        // returns null.
        Fragment parentFragment = getParentFragment();
        ToolbarConfig toolbarConfig = null;
        if (parentFragment == null) {
            String string = ResourceStrings.getString(R.string.ML_payment_plan_label,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String str = "com.pelnelio.scm.language_code";
            String preference = (String) AppPreferences.getPreference(str, "EN", null, 4);
            // Loads the language map on first use before looking up the label.
            if (LanguageCache.languageMap.isEmpty()) {
                // Same blocking language load as in onViewCreated, keyed by the preferred language
                // code.
                LanguageLoadTask languageLoadTask = new LanguageLoadTask(preference, 3);
                List<?> arrayList = new ArrayList<>(1);
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                newSingleThreadExecutor.shutdown();
                try {
                    arrayList = (List) submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e2) {
                    ErrorLogger.log(e2);
                }
            }
            // The translated toolbar title replaces the resource text only when the map holds a
            // non-empty value.
            String obj = LanguageCache.languageMap.get(string);
            if (!StringUtils.isNullOrEmpty(obj)) {
                Preconditions.checkNotNull(obj);
                string = obj;
            }
            toolbarConfig = BaseFragment.createToolbarConfig$default(this, string, null, null, false, 14, null);
        }
        return toolbarConfig;
    }

    @Override
    public void onLoadData() {
        // fetchData requests the status first, then refreshPlanState picks status or eligibility;
        // when promisePending is true both steps end in a status request.
        fetchData();
        refreshPlanState();
    }

    @Override
    public void observeViewModels() {
        // Every LiveData is observed with this fragment as lifecycle owner; each view model field
        // is checked first and throws if initViewModels has not run.
        PaymentPlanViewModel paymentPlanViewModel2 = this.paymentPlanViewModel;
        if (paymentPlanViewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentPlanViewModel2.paymentPlanStatus.observe(this, new PaymentPlanStatusObserver(this, 0));
        PaymentPlanViewModel paymentPlanViewModel3 = this.paymentPlanViewModel;
        if (paymentPlanViewModel3 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // customerPaymentPlan only stores its value in accountPlan; no view is updated from it
        // here.
        paymentPlanViewModel3.customerPaymentPlan.observe(this, plan -> accountPlan = plan);
        PaymentPlanViewModel paymentPlanViewModel4 = this.paymentPlanViewModel;
        if (paymentPlanViewModel4 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentPlanViewModel4.cancelPaymentPlanResult.observe(this, new PlanObserver(this, 0));
        PaymentPlanViewModel paymentPlanViewModel5 = this.paymentPlanViewModel;
        if (paymentPlanViewModel5 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentPlanViewModel5.paymentPlanDetails.observe(this, new PaymentPlanDetailsObserver(this, 0));
        PaymentPlanViewModel paymentPlanViewModel6 = this.paymentPlanViewModel;
        if (paymentPlanViewModel6 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // planEnrollment and accountResult are handled by the same observer class with the same
        // argument.
        paymentPlanViewModel6.planEnrollment.observe(this, new PaymentPlanStatusObserver(this, 1));
        PaymentPlanViewModel paymentPlanViewModel7 = this.paymentPlanViewModel;
        if (paymentPlanViewModel7 == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentPlanViewModel7.paymentPlanEligibility.observe(this, new PlanObserver(this, 1));
        AccountViewModel accountViewModel = this.dashBoardViewModel;
        if (accountViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("dashBoardViewModel");
            throw null;
        }
        accountViewModel.accountResult.observe(this, new PaymentPlanStatusObserver(this, 1));
        // One observer instance is shared by the update LiveData of both view models.
        PaymentPlanDetailsObserver updateObserver = new PaymentPlanDetailsObserver(this, 1);
        // Both fields are read as BaseViewModel to reach updatePaymentPlanUseCaseLiveData.
        BaseViewModel baseViewModel = this.paymentPlanViewModel;
        if (baseViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        baseViewModel.updatePaymentPlanUseCaseLiveData.observe(this, updateObserver);
        BaseViewModel baseViewModel2 = this.dashBoardViewModel;
        if (baseViewModel2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("dashBoardViewModel");
            throw null;
        }
        baseViewModel2.updatePaymentPlanUseCaseLiveData.observe(this, updateObserver);
    }

    @Override
    public void initViewModels() {
        // ViewModelProvider(this) scopes both models to this fragment, so they survive
        // configuration changes and a later lookup with the same owner returns the same instances.
        this.paymentPlanViewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
        this.dashBoardViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views cached from the destroyed hierarchy so a recreated view is searched afresh.
        viewCache.clear();
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Registration for event 10 lasts from attach to detach; onDetach removes this same
        // listener instance.
        AnalyticsTracker.register(10, this, this.accountEventListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker.unregister(10, this.accountEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReset() {
        // Clears only the view cache; view models and data fields keep their values.
        viewCache.clear();
    }
}
