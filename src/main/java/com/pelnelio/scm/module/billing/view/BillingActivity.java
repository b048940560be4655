/*
 * Hosts the billing screens in one fragment container. It reads a module id from its launch
 * intent, defaulting to "BILLING", and onResult maps that id to a single fragment. onResult gives
 * the fragment arguments built from the caller's bundle, places it in R.id.fragmentContainer and
 * commits. createIntent starts the activity and writes the id under the same extra key that
 * onCreate reads. Dispatch from onCreate happens only on a fresh creation; later screens come from
 * further onResult calls, most of which add a back-stack entry once fragments already exist.
 * getNavigationPage supplies the toolbar title through a shared label cache, which it fills
 * synchronously when the cache is empty.
 */
package com.pelnelio.scm.module.billing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.columbia.R;

import app.billing4.AutoPayFragment;
import app.billing4.BillingHistoryFragment;
import app.billing4.BillingQueriesFragment;
import app.billing4.BudgetMyBillFragment;
import app.billing4.CurrentBillFragment;
import app.billing4.EnrollAutoPayFragment;
import app.billing4.EnrollPaymentPlanFragment;
import app.billing4.EnrollTextToPayFragment;
import app.billing4.LevelPayFragment;
import app.billing4.PaymentPlanFragment;
import app.billing4.PreLoginPayBillPromptFragment;
import app.billing4.TextToPayFragment;
import elnelio.ElneLioEnrollmentFragment;
import elnelio.ElneLioUnenrollFragment;
import app.callbacks.BundleCallback;
import app.observers2.BaseActivity;
import app.observers2.PlaceholderFragment;
import app.observers2.ToolbarConfig;
import fragments.FragmentListUtils;
import app.billing.help.NeedHelpPayingFragment;
import language.LanguageCache;
import logging.ErrorLogger;
import app.observer.FragmentCommitHelper;
import app.account.ui.PaperlessEnrollFragment;
import app.paybill.success.PayBillFragment;
import app.billing.paymentlocation.PaymentLocationContainerFragment;
import app.billing.paymentlocation.PaymentLocationDetailFragment;
import app.billing.paymentlocation.PaymentLocationListFragment;
import prefs.AppPreferences;
import app.brilanix.PromiseToPayEnrolledFragment;
import app.brilanix.BrilaNixFragment;
import app.reportpayment.ReportAPaymentFragment;
import app.reportpayment.ReportPaymentLandingFragment;
import resources.ResourceStrings;
import app.billing.review.PreLoginPayBillFragment;
import tasks.LanguageLoadTask;
import app.util.SessionManager;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingActivity extends BaseActivity implements BundleCallback {

    /**
     * Module id that onCreate dispatches. It stays "BILLING" unless the launch extras carry
     * "com.pelnelio.scm.KEY_MODULE_ID". Bundle.getString(key, default) also returns the default
     * when that key is present but maps to null. With no id supplied, a launch therefore shows the
     * "BILLING" branch of onResult.
     */
    @SuppressLint("WrongConstant")
    public String currentModuleId = "BILLING";

    /**
     * Sets the layout, resolves the module id, then shows the first screen. The first screen is
     * shown only when there is no saved state. On recreation the FragmentManager restores the
     * fragments it held, and dispatching again would put a fresh fragment over the restored one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any dispatch, because every transaction in onResult targets
        // R.id.fragmentContainer, which has to exist in the content view.
        setContentView(R.layout.activity_billing);

        // Extras are null when the activity is started without any. In that case the field keeps
        // its default. Example: createIntent(ctx, "LEVEL_PAY", null) leads here with
        // currentModuleId set to "LEVEL_PAY".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentModuleId = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", currentModuleId);
        }
        // The whole extras bundle, including the module id entry itself, is handed on. Most
        // branches copy it into the new fragment's arguments.
        if (savedInstanceState == null) onResult(currentModuleId, getIntent() != null ? getIntent().getExtras() : null);
    }

    /**
     * Builds the launch intent for one billing screen. The module id is written before the extra
     * bundle is merged, so a "com.pelnelio.scm.KEY_MODULE_ID" entry inside the bundle replaces
     * moduleId. A null bundle adds nothing.
     */
    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, BillingActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        if (bundle != null) intent.putExtras(bundle);
        return intent;
    }

    /**
     * Shows the screen for moduleId. Matching is exact and case-sensitive: "Pay_Bill" and
     * "PAY_BILL_PRELOGIN" are different branches. A null moduleId makes the String switch throw
     * NullPointerException. Every case ends in return after its own commit, so one call runs at
     * most one transaction.
     */
    @Override
    public void onResult(String moduleId, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Receives the new fragment in each branch. Nothing after the switch reads it, because
        // every branch returns first.
        Fragment fragment = null;
        // Each module replaces the container; it goes on the back stack unless it is the first fragment.
        switch (moduleId) {
            case "Pay_Bill":
                // Logged-in users get PayBillFragment. Everyone else gets PreLoginPayBillFragment under
                // the tag "PreLoginPayBillFragment", so a lookup by that tag finds that class.
                if (SessionManager.INSTANCE.isLoggedIn()) {
                    fragment = new PayBillFragment();
                    // Both login branches build arguments the same way: a fresh Bundle filled by
                    // putAll. The fragment therefore receives a non-null arguments bundle even
                    // when the caller passed null.
                    FragmentTransaction ftPayBill = fragmentManager.beginTransaction();
                    Fragment payBillFragment = fragment;
                    Bundle argsPayBill = new Bundle();
                    if (bundle != null) argsPayBill.putAll(bundle);
                    payBillFragment.setArguments(argsPayBill);
                    ftPayBill.replace(R.id.fragmentContainer, payBillFragment, "PayBillFragment");
                    // The back-stack entry is added only when the helper reports that fragments
                    // are present. A first screen added to the back stack would let the back
                    // button pop to an empty container.
                    if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                        ftPayBill.addToBackStack("PayBillFragment");
                    }
                    // commit() only schedules the transaction on the main thread. A tag lookup
                    // made right after it will not yet find the fragment. Committing after the
                    // activity's state is saved throws IllegalStateException.
                    ftPayBill.commit();
                } else {
                    fragment = new PreLoginPayBillFragment();
                    FragmentTransaction ftPreLogin = fragmentManager.beginTransaction();
                    Fragment preLoginFragment = fragment;
                    Bundle argsPreLogin = new Bundle();
                    if (bundle != null) argsPreLogin.putAll(bundle);
                    preLoginFragment.setArguments(argsPreLogin);
                    ftPreLogin.replace(R.id.fragmentContainer, preLoginFragment, "PreLoginPayBillFragment");
                    if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                        ftPreLogin.addToBackStack("PreLoginPayBillFragment");
                    }
                    ftPreLogin.commit();
                }
                return;

            case "BILLING_AUTO_PAY":
                // Unlike most branches, AutoPayFragment gets its arguments inside newInstance, and
                // this branch adds no back-stack entry itself. Both the commit and any back-stack
                // handling are left to FragmentCommitHelper.commitSafely, called with the same
                // manager and string that the other branches pass to the empty check.
                fragment = AutoPayFragment.newInstance(bundle);
                FragmentTransaction ftAutoPay = fragmentManager.beginTransaction();
                ftAutoPay.replace(R.id.fragmentContainer, fragment, "AutoPayFragment");
                FragmentCommitHelper.commitSafely(fragmentManager, "fragmentManager.fragments", ftAutoPay);
                return;
            case "BILLING_QUERIES":
                fragment = new BillingQueriesFragment();
                FragmentTransaction ftQueries = fragmentManager.beginTransaction();
                // queriesFragment is the same object as fragment, only under a second name.
                // Arguments set on it before replace are the ones the committed fragment receives.
                Fragment queriesFragment = fragment;
                Bundle argsQueries = new Bundle();
                if (bundle != null) argsQueries.putAll(bundle);
                // Arguments are attached before the transaction is committed, because a fragment's
                // arguments cannot be replaced once its state has been saved.
                queriesFragment.setArguments(argsQueries);
                ftQueries.replace(R.id.fragmentContainer, fragment, "BillingQueriesFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftQueries.addToBackStack("BillingQueriesFragment");
                }
                ftQueries.commit();
                return;
            case "BILLING_SET_BILL_ALERTS":
                // The placeholder receives the module id as well as the bundle.
                // BILLING_RATE_ANALYSIS uses the same tag, so a lookup by "PlaceholderFragment"
                // cannot tell those two screens apart.
                fragment = PlaceholderFragment.newInstance(moduleId, bundle);
                FragmentTransaction ftSetBillAlerts = fragmentManager.beginTransaction();
                ftSetBillAlerts.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftSetBillAlerts.addToBackStack("PlaceholderFragment");
                }
                ftSetBillAlerts.commit();
                return;
            case "BILLING_HISTORY":
                fragment = new BillingHistoryFragment();
                // Unlike the copying branches, the caller's bundle is attached as it is. With a
                // null bundle no arguments are set, so getArguments() returns null inside
                // BillingHistoryFragment.
                if (bundle != null) fragment.setArguments(bundle);
                FragmentTransaction ftHistory = fragmentManager.beginTransaction();
                ftHistory.replace(R.id.fragmentContainer, fragment, "BillingHistoryFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftHistory.addToBackStack("BillingHistoryFragment");
                }
                ftHistory.commit();
                return;
            case "BILLING_BUDGET_MY_BILL":
                fragment = new BudgetMyBillFragment();
                FragmentTransaction ftBudget = fragmentManager.beginTransaction();
                Fragment budgetFragment = fragment;
                Bundle argsBudget = new Bundle();
                if (bundle != null) argsBudget.putAll(bundle);
                budgetFragment.setArguments(argsBudget);
                ftBudget.replace(R.id.fragmentContainer, fragment, "BudgetMyBillFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftBudget.addToBackStack("BudgetMyBillFragment");
                }
                ftBudget.commit();
                return;
            case "PAPERLESS_BILLING":
                // The title comes from getLabel and is passed to newInstance along with the
                // bundle. The tag "NiSourcePaperlessBillingFragment" differs from the class name,
                // so lookups and back-stack pops must use that tag.
                fragment = PaperlessEnrollFragment.newInstance(getLabel(R.string.ML_niSourcePaperlessBilling), bundle);
                FragmentTransaction ftPaperless = fragmentManager.beginTransaction();
                ftPaperless.replace(R.id.fragmentContainer, fragment, "NiSourcePaperlessBillingFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftPaperless.addToBackStack("NiSourcePaperlessBillingFragment");
                }
                ftPaperless.commit();
                return;
            case "BILLING_PAYMENT_LOCATION":
                // Tagged "PaymentLocationFragment" rather than with its class name. The list and
                // detail branches use their own tags.
                fragment = new PaymentLocationContainerFragment();
                FragmentTransaction ftPaymentLocation = fragmentManager.beginTransaction();
                Fragment paymentLocationFragment = fragment;
                Bundle argsPaymentLocation = new Bundle();
                if (bundle != null) argsPaymentLocation.putAll(bundle);
                paymentLocationFragment.setArguments(argsPaymentLocation);
                ftPaymentLocation.replace(R.id.fragmentContainer, fragment, "PaymentLocationFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftPaymentLocation.addToBackStack("PaymentLocationFragment");
                }
                ftPaymentLocation.commit();
                return;
            case "BILLING_PAYMENT_PLAN":
                fragment = new PaymentPlanFragment();
                FragmentTransaction ftPaymentPlan = fragmentManager.beginTransaction();
                Fragment paymentPlanFragment = fragment;
                Bundle argsPaymentPlan = new Bundle();
                if (bundle != null) argsPaymentPlan.putAll(bundle);
                paymentPlanFragment.setArguments(argsPaymentPlan);
                ftPaymentPlan.replace(R.id.fragmentContainer, fragment, "PaymentPlanFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftPaymentPlan.addToBackStack("PaymentPlanFragment");
                }
                ftPaymentPlan.commit();
                return;
            case "BUDGET_PLAN_ENROLLMENT":
                // The title is resolved before the fragment exists, so it can seed the arguments
                // bundle built below.
                String budgetTitle = getLabel(R.string.ml_budget_plan);
                fragment = new ElneLioEnrollmentFragment();
                FragmentTransaction ftBudgetEnrollment = fragmentManager.beginTransaction();
                Fragment budgetEnrollmentFragment = fragment;
                // The title is put first and the caller's bundle is merged over it, so a
                // "com.pelnelio.scm.TITLE" entry in the bundle wins over the label.
                Bundle argsBudgetEnrollment = ResourceStrings.bundleOf("com.pelnelio.scm.TITLE", budgetTitle);
                if (bundle != null) argsBudgetEnrollment.putAll(bundle);
                budgetEnrollmentFragment.setArguments(argsBudgetEnrollment);
                ftBudgetEnrollment.replace(R.id.fragmentContainer, fragment, "ElneLioEnrollmentFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftBudgetEnrollment.addToBackStack("ElneLioEnrollmentFragment");
                }
                ftBudgetEnrollment.commit();
                return;
            case "BUDGET_PLAN_UN_ENROLLMENT":
                // The unenroll screen gets its title through newInstance. It is tagged
                // "ElneLioFragment", not with its class name.
                fragment = ElneLioUnenrollFragment.newInstance(getLabel(R.string.ML_Billing_ElneLio), bundle);
                FragmentTransaction ftBudgetUnenrollment = fragmentManager.beginTransaction();
                ftBudgetUnenrollment.replace(R.id.fragmentContainer, fragment, "ElneLioFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftBudgetUnenrollment.addToBackStack("ElneLioFragment");
                }
                ftBudgetUnenrollment.commit();
                return;
            case "ENROLL_PAYMENT_PLAN":
                fragment = new EnrollPaymentPlanFragment();
                FragmentTransaction ftEnrollPlan = fragmentManager.beginTransaction();
                Fragment enrollPlanFragment = fragment;
                Bundle argsEnrollPlan = new Bundle();
                if (bundle != null) argsEnrollPlan.putAll(bundle);
                enrollPlanFragment.setArguments(argsEnrollPlan);
                ftEnrollPlan.replace(R.id.fragmentContainer, fragment, "EnrollPaymentPlanFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftEnrollPlan.addToBackStack("EnrollPaymentPlanFragment");
                }
                ftEnrollPlan.commit();
                return;
            case "ENROLL_TEXT_TO_PAY":
                fragment = new EnrollTextToPayFragment();
                FragmentTransaction ftEnrollTextToPay = fragmentManager.beginTransaction();
                Fragment enrollTextToPayFragment = fragment;
                Bundle argsEnrollTextToPay = new Bundle();
                if (bundle != null) argsEnrollTextToPay.putAll(bundle);
                enrollTextToPayFragment.setArguments(argsEnrollTextToPay);
                ftEnrollTextToPay.replace(R.id.fragmentContainer, fragment, "EnrollTextToPayFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftEnrollTextToPay.addToBackStack("EnrollTextToPayFragment");
                }
                ftEnrollTextToPay.commit();
                return;
            case "BILLING_PAPERLESS":
                fragment = new EnrollTextToPayFragment();
                FragmentTransaction ftBillingPaperless = fragmentManager.beginTransaction();
                Fragment billingPaperlessFragment = fragment;
                Bundle argsBillingPaperless = new Bundle();
                if (bundle != null) argsBillingPaperless.putAll(bundle);
                billingPaperlessFragment.setArguments(argsBillingPaperless);
                ftBillingPaperless.replace(R.id.fragmentContainer, fragment, "EnrollTextToPayFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftBillingPaperless.addToBackStack("EnrollTextToPayFragment");
                }
                ftBillingPaperless.commit();
                return;
            case "ENROLL_AUTO_PAY":
                fragment = new EnrollAutoPayFragment();
                FragmentTransaction ftEnrollAutoPay = fragmentManager.beginTransaction();
                Fragment enrollAutoPayFragment = fragment;
                Bundle argsEnrollAutoPay = new Bundle();
                // isEdit defaults to false and is set before the merge, so a "com.pelnelio.scm.isEdit"
                // value from the caller overrides it.
                argsEnrollAutoPay.putBoolean("com.pelnelio.scm.isEdit", false);
                if (bundle != null) argsEnrollAutoPay.putAll(bundle);
                enrollAutoPayFragment.setArguments(argsEnrollAutoPay);
                ftEnrollAutoPay.replace(R.id.fragmentContainer, fragment, "EnrollAutoPayFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftEnrollAutoPay.addToBackStack("EnrollAutoPayFragment");
                }
                ftEnrollAutoPay.commit();
                return;
            case "LEVEL_PAY":
                fragment = new LevelPayFragment();
                FragmentTransaction ftLevelPay = fragmentManager.beginTransaction();
                Fragment levelPayFragment = fragment;
                Bundle argsLevelPay = new Bundle();
                if (bundle != null) argsLevelPay.putAll(bundle);
                levelPayFragment.setArguments(argsLevelPay);
                // Same pattern as the other copying branches: a fresh Bundle, a replace, a
                // conditional back-stack entry and a plain commit.
                ftLevelPay.replace(R.id.fragmentContainer, fragment, "LevelPayFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftLevelPay.addToBackStack("LevelPayFragment");
                }
                ftLevelPay.commit();
                return;
            case "BILLING_TEXT_TO_PAY":
                fragment = new TextToPayFragment();
                FragmentTransaction ftTextToPay = fragmentManager.beginTransaction();
                Fragment textToPayFragment = fragment;
                Bundle argsTextToPay = new Bundle();
                if (bundle != null) argsTextToPay.putAll(bundle);
                textToPayFragment.setArguments(argsTextToPay);
                ftTextToPay.replace(R.id.fragmentContainer, fragment, "TextToPayFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftTextToPay.addToBackStack("TextToPayFragment");
                }
                ftTextToPay.commit();
                return;
            case "REPORT_PAYMENT":
                // The label is looked up on every call, so it follows whatever getLabel returns at
                // the time the screen is opened.
                String reportTitle = getLabel(R.string.ML_Report_A_Payment_Label);
                fragment = new ReportAPaymentFragment();
                FragmentTransaction ftReport = fragmentManager.beginTransaction();
                Fragment reportFragment = fragment;
                // As with the budget plan, a "com.pelnelio.scm.TITLE" value in the caller's bundle
                // overrides this label because it is merged last.
                Bundle argsReport = ResourceStrings.bundleOf("com.pelnelio.scm.TITLE", reportTitle);
                if (bundle != null) argsReport.putAll(bundle);
                reportFragment.setArguments(argsReport);
                ftReport.replace(R.id.fragmentContainer, fragment, "ReportAPaymentFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftReport.addToBackStack("ReportAPaymentFragment");
                }
                ftReport.commit();
                return;
            case "REPORT_PAYMENT_LANDING":
                fragment = new ReportPaymentLandingFragment();
                FragmentTransaction ftReportLanding = fragmentManager.beginTransaction();
                Fragment reportLandingFragment = fragment;
                Bundle argsReportLanding = new Bundle();
                if (bundle != null) argsReportLanding.putAll(bundle);
                reportLandingFragment.setArguments(argsReportLanding);
                ftReportLanding.replace(R.id.fragmentContainer, fragment, "ReportPaymentLandingFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftReportLanding.addToBackStack("ReportPaymentLandingFragment");
                }
                ftReportLanding.commit();
                return;
            case "NEED_HELP_PAYING":
                fragment = new NeedHelpPayingFragment();
                FragmentTransaction ftNeedHelp = fragmentManager.beginTransaction();
                Fragment needHelpFragment = fragment;
                Bundle argsNeedHelp = new Bundle();
                if (bundle != null) argsNeedHelp.putAll(bundle);
                needHelpFragment.setArguments(argsNeedHelp);
                ftNeedHelp.replace(R.id.fragmentContainer, fragment, "NeedHelpPayingFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftNeedHelp.addToBackStack("NeedHelpPayingFragment");
                }
                ftNeedHelp.commit();
                return;
            case "BILLING_RATE_ANALYSIS":
                // Same placeholder and tag as BILLING_SET_BILL_ALERTS, with only the module id
                // differing. That id lets the placeholder know which screen it stands for.
                fragment = PlaceholderFragment.newInstance(moduleId, bundle);
                FragmentTransaction ftRateAnalysis = fragmentManager.beginTransaction();
                ftRateAnalysis.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftRateAnalysis.addToBackStack("PlaceholderFragment");
                }
                ftRateAnalysis.commit();
                return;
            case "PROMISE_TO_PAY_BILLING":
                // The title comes from ML_PROMISE_TO_PAY, and a "com.pelnelio.scm.TITLE" entry in
                // the caller's bundle overrides it because the bundle is merged last. The fragment
                // is a BrilaNixFragment, tagged "BrilaNixEnrollmentFragment".
                String brilaNixTitle = getLabel(R.string.ML_PROMISE_TO_PAY);
                fragment = new BrilaNixFragment();
                FragmentTransaction ftPlaceholderFragment = fragmentManager.beginTransaction();
                Fragment brilaNixFragment = fragment;
                Bundle argsPlaceholderFragment = ResourceStrings.bundleOf("com.pelnelio.scm.TITLE", brilaNixTitle);
                if (bundle != null) argsPlaceholderFragment.putAll(bundle);
                brilaNixFragment.setArguments(argsPlaceholderFragment);
                ftPlaceholderFragment.replace(R.id.fragmentContainer, fragment, "BrilaNixEnrollmentFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftPlaceholderFragment.addToBackStack("BrilaNixEnrollmentFragment");
                }
                ftPlaceholderFragment.commit();
                return;
            case "PROMISE_TO_PAY_BILLING_ENROLLED":
                // Uses the same title resource as PROMISE_TO_PAY_BILLING, with the same override
                // rule. It shows PromiseToPayEnrolledFragment under the separate tag
                // "BrilaNixEnrolledFragment", so both screens can be found by tag.
                String brilaNixEnrolledTitle = getLabel(R.string.ML_PROMISE_TO_PAY);
                fragment = new PromiseToPayEnrolledFragment();
                FragmentTransaction ftEnrolledPlaceholderFragment = fragmentManager.beginTransaction();
                Fragment enrolledBrilaNixFragment = fragment;
                Bundle argsEnrolledPlaceholderFragment = ResourceStrings.bundleOf("com.pelnelio.scm.TITLE", brilaNixEnrolledTitle);
                if (bundle != null) argsEnrolledPlaceholderFragment.putAll(bundle);
                enrolledBrilaNixFragment.setArguments(argsEnrolledPlaceholderFragment);
                ftEnrolledPlaceholderFragment.replace(R.id.fragmentContainer, fragment, "BrilaNixEnrolledFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftEnrolledPlaceholderFragment.addToBackStack("BrilaNixEnrolledFragment");
                }
                ftEnrolledPlaceholderFragment.commit();
                return;
            case "BILLING_UTILITY_BILL":
                // CurrentBillFragment builds its own arguments in newInstance. This branch and the
                // "BILLING" branch below produce the same fragment and tag.
                fragment = CurrentBillFragment.newInstance(bundle);
                FragmentTransaction ftUtilityBill = fragmentManager.beginTransaction();
                ftUtilityBill.replace(R.id.fragmentContainer, fragment, "CurrentBillFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftUtilityBill.addToBackStack("CurrentBillFragment");
                }
                ftUtilityBill.commit();
                return;
            case "BILLING":
                // "BILLING" is the default value of currentModuleId, so any launch without a
                // module id ends up on this branch.
                fragment = CurrentBillFragment.newInstance(bundle);
                FragmentTransaction ftBilling = fragmentManager.beginTransaction();
                ftBilling.replace(R.id.fragmentContainer, fragment, "CurrentBillFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftBilling.addToBackStack("CurrentBillFragment");
                }
                ftBilling.commit();
                return;
            case "PAY_BILL_PRELOGIN":
                // Tagged "PreLoginPayBill". The logged-out "Pay_Bill" branch uses
                // "PreLoginPayBillFragment" for a different class, so the two screens never share
                // a tag.
                fragment = new PreLoginPayBillPromptFragment();
                FragmentTransaction ftPayBillPrelogin = fragmentManager.beginTransaction();
                Fragment payBillPreloginFragment = fragment;
                Bundle argsPayBillPrelogin = new Bundle();
                if (bundle != null) argsPayBillPrelogin.putAll(bundle);
                payBillPreloginFragment.setArguments(argsPayBillPrelogin);
                ftPayBillPrelogin.replace(R.id.fragmentContainer, fragment, "PreLoginPayBill");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftPayBillPrelogin.addToBackStack("PreLoginPayBill");
                }
                ftPayBillPrelogin.commit();
                return;
            case "PAYMENT_LOCATION_LIST":
                fragment = new PaymentLocationListFragment();
                if (bundle != null)
                    fragment.setArguments(bundle);
                FragmentTransaction ftPaymentLocationList = fragmentManager.beginTransaction();
                // This branch uses add, not replace: the current fragment stays in the container
                // and the list is drawn over it. Popping this entry removes only the list. As in
                // the history branch, the caller's bundle is attached directly and a null bundle
                // leaves no arguments.
                ftPaymentLocationList.add(R.id.fragmentContainer, fragment, "PaymentLocationListFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftPaymentLocationList.addToBackStack("PaymentLocationListFragment");
                }
                ftPaymentLocationList.commit();
                return;
            case "PAYMENT_LOCATION_DETAIL":
                fragment = new PaymentLocationDetailFragment();
                if (bundle != null)
                    fragment.setArguments(bundle);
                FragmentTransaction ftPaymentLocationDetail = fragmentManager.beginTransaction();
                // Also uses add, so the detail is layered over whatever the container shows,
                // usually the list. Back navigation then pops the detail and reveals that earlier
                // fragment again.
                ftPaymentLocationDetail.add(R.id.fragmentContainer, fragment, "PaymentLocationDetailFragment");
                if (!FragmentListUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    ftPaymentLocationDetail.addToBackStack("PaymentLocationDetailFragment");
                }
                ftPaymentLocationDetail.commit();
                return;

        }
    }

    /**
     * Empty, so a refresh request has no effect here. All screen content comes from the fragments
     * that onResult commits.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Empty: the only view setup is the layout set in onCreate. Everything else belongs to the
     * hosted fragments.
     */
    @Override
    public void initViews() {
    }

    /**
     * Returns the toolbar setup for the bill dashboard. The title starts as the resource string
     * and is then used as the key into LanguageCache.translations. A non-empty translation
     * replaces the title, and a missing, null or empty one keeps the resource text. Example: a
     * cache holding "" for that key keeps the untranslated title.
     */
    @Override
    public ToolbarConfig getNavigationPage() {
        String resString = ResourceStrings.getString(R.string.ML_BILLING_Navigation_BillDashboard, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        // Language code from the app preferences, falling back to "EN". It selects which
        // translations the load task fetches.
        String languageCode = (String) AppPreferences.getString("com.pelnelio.scm.language_code", "EN", null, 4);
        // Loads the labels synchronously when the cache is still empty
        if (LanguageCache.translations.isEmpty()) {
            // The task is built only when the cache is empty, so later calls skip the loading
            // entirely once labels are present.
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // A single-thread executor runs the load. shutdown() right after submit still lets the
            // submitted task finish, and then the thread ends.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future<?> future = service.submit(loadTask);
            service.shutdown();
            try {
                // future.get() blocks the calling thread until the load task completes. The
                // toolbar title is therefore resolved after the labels have loaded, not before.
                result = future.get();
            } catch (InterruptedException e) {
                // On interruption or a failed load, the error is logged and execution continues.
                // The cache may then still be empty, and the lookup below keeps the resource text.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List<?> labels = (List<?>) result;
        }
        String translatedText = LanguageCache.translations.get(resString);
        if (!StringUtils.isNullOrEmpty(translatedText)) {
            resString = translatedText;
        }
        // The resolved text, translated or not, is passed to buildToolbarConfig for the final
        // configuration.
        return buildToolbarConfig(resString);
    }
}
