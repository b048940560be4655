/*
 * Observes two kinds of payment-plan results for a PaymentPlanFragment, and caseId, fixed at
 * construction, decides which one an instance handles. Case 0 treats the value as a cancellation
 * result: it hides both plan panels, clears the fragment's plan, resolves the current utility
 * account if the session has none, and shows a confirmation dialog naming that account. Any other
 * caseId treats the value as a PaymentPlanStatus, and either logs an enrollment event or launches
 * the enrollment screen with the first eligible plan id and the raw plan details. Both branches
 * hide the progress indicator first.
 */
package app.billing4;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.account.AccountFetcher;
import app.billing2.PaymentPlanEligibility;
import app.billing2.PaymentPlanStatus;
import collections.CollectionUtils;
import com.pelnelio.columbia.R;
import formatting.CurrencyFormatter;
import logging.ErrorLogger;
import app.account.UtilityAccount;
import session.AppSession;
import app.util.DialogHelper;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PlanObserver implements Observer {

    /**
     * 0 selects the cancellation handling; every other value selects the plan status handling.
     */
    public final int caseId;
    public final PaymentPlanFragment fragment;
    public PlanObserver(PaymentPlanFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (caseId) {
            case 0:
                PaymentPlanFragment cancelFragment = fragment;
                // The cancellation result string is cast but not otherwise used.
                String cancelResult = (String) obj;
                int initialIndex = PaymentPlanFragment.INITIAL_INDEX;
                cancelFragment.hideProgress();
                // After a cancel neither the enrolled nor the unenrolled panel takes space.
                // accountPlan is cleared along with them.
                View unEnrolledView = (ConstraintLayout) cancelFragment.findCachedView(R.id.clUnEnrolled);
                if (unEnrolledView != null) {
                    unEnrolledView.setVisibility(View.GONE);
                }
                View enrollmentDetailView = (NestedScrollView) cancelFragment.findCachedView(R.id.cvEnrollmentDetail);
                if (enrollmentDetailView != null) {
                    enrollmentDetailView.setVisibility(View.GONE);
                }
                cancelFragment.accountPlan = null;
                DialogHelper.DialogBuilder dialogBuilder = DialogHelper.Companion;
                Locale locale = Locale.getDefault();
                // Resolves the current account once, preferring the default one
                if (AppSession.utilityAccount == null) {
                    Object result = new ArrayList<>();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    // Waits on future.get, blocking this observer's thread; if the fetch fails,
                    // the error is logged and result stays an empty list, so no account is chosen.
                    Future future = service.submit(AccountFetcher.INSTANCE);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList accounts = (ArrayList) result;
                    UtilityAccount selectedAccount = null;
                    int size = accounts.size();
                    // Takes the first account marked default. For example with [A, B(default)] it
                    // picks B; with [A, B] and neither default, the check below picks A; with an
                    // empty list the session account stays null.
                    for (int index = 0; index < size; index++) {
                        if (((UtilityAccount) accounts.get(index)).isDefault()) {
                            selectedAccount = (UtilityAccount) accounts.get(index);
                            break;
                        }
                    }
                    if (selectedAccount == null && accounts.size() > 0) {
                        selectedAccount = (UtilityAccount) accounts.get(0);
                    }
                    AppSession.utilityAccount = selectedAccount;
                }
                UtilityAccount account = AppSession.utilityAccount;
                String accountNumber;
                // With no account, or one without a number, the message shows an empty account
                // number.
                if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                    accountNumber = "";
                }
                // Formats with the device's default locale; the account number is the only
                // substitution.
                String format = String.format(locale, "Thank you. The payment plan for account number %s has now been cancelled and you will receive confirmation by email.\n\nIf you cancelled this plan in error, please call us on 1800 555 555 as soon as possible.", accountNumber);
                FragmentActivity dialogActivity = cancelFragment.getActivity();
                // The dialog carries a PaymentPlanEnrollClickListener with mode 1 bound to this
                // fragment.
                DialogHelper.DialogBuilder.showDialog(dialogBuilder, format, dialogActivity, null, false, null, new PaymentPlanEnrollClickListener(cancelFragment, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                // Returning here keeps the cancellation case from falling through into the status
                // handling below.
                return;
            default:
                PaymentPlanFragment enrollFragment = fragment;
                PaymentPlanStatus it = (PaymentPlanStatus) obj;
                int planIndex = PaymentPlanFragment.INITIAL_INDEX;
                enrollFragment.hideProgress();
                // If StringUtils.isTrue does not accept the eligibility flag, including when
                // eligibility is absent, the handler only logs the enrollment event and opens
                // nothing.
                if (!StringUtils.isTrue(it.eligibility != null ? Boolean.valueOf(it.eligibility.eligible) : null)) {
                    enrollFragment.logEnrollmentEvent();
                } else {
                    Bundle bundle = new Bundle();
                    PaymentPlanEligibility paymentPlanEligibility = it.eligibility;
                    // Sends the first eligible plan id, or an empty string when the list is
                    // missing or empty.
                    bundle.putString("com.pelnelio.scm.planid", StringUtils.orEmpty(paymentPlanEligibility != null && paymentPlanEligibility.eligiblePlanIds != null ? CollectionUtils.firstOrNull(paymentPlanEligibility.eligiblePlanIds) : null));
                    PaymentPlanEligibility detailEligibility = it.eligibility;
                    // The raw details can be null when eligibility is absent; the bundle stores
                    // that null as given.
                    bundle.putString("com.pelnelio.scm.plan_detail", detailEligibility != null ? detailEligibility.rawJson : null);
                    FragmentActivity activity = enrollFragment.getActivity();
                    // A detached fragment has no activity, so the launch is skipped and the status
                    // is dropped.
                    if (activity != null) {
                        CurrencyFormatter.Companion.launch(activity, "ENROLL_PAYMENT_PLAN", bundle);
                    }
                }
        }
    }
}
