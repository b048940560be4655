/*
 * Handles item clicks from the need-help-paying list by routing on the item's type, reading the
 * fragment's account snapshot at click time. Type 21 opens budget plan enrollment or un-enrollment
 * depending on the summary's autopay flag. Type 22 opens a payment plan screen for eligible
 * accounts and otherwise shows a help dialog. Type 23 opens one of two promise-to-pay screens, and
 * any other type does nothing. Navigation goes through CurrencyFormatter.INSTANCE.navigate with a
 * named destination and the fragment's activity.
 */
package app.billing.help;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.columbia.R;

import app.billing.dashboard.DashboardDialog;
import app.billing2.PaymentPlanEligibility;
import app.billing2.PaymentPlanStatus;

import account.AccountSnapshot;
import account.AccountSummary;

import cg.BillingItem;

import formatting.CurrencyFormatter;
import app.util.DialogHelper;
import app.util.StringUtils;
import app.util.Preconditions;

public final class PlanActionListener implements DashboardDialog.DeliveryMethodListener {
    /**
     * The fragment is read for its account and activity on each click, so the snapshot used is
     * whichever one the fragment holds at that moment.
     */
    public final NeedHelpPayingFragment fragment;

    public PlanActionListener(NeedHelpPayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BillingItem dashboardItem) {
        Preconditions.checkNotNullParameter(dashboardItem, "item");
        switch (dashboardItem.type) {
            case 21: {
                AccountSnapshot snapshot = this.fragment.account;
                // A missing snapshot or summary leaves this null, and it is passed to isTrue as it
                // is. Unless isTrue holds, the enrollment screen opens.
                Boolean budgetBillingActive = null;
                if (snapshot != null) {
                    AccountSummary summary = snapshot.account;
                    if (summary != null) {
                        budgetBillingActive = summary.autopay;
                    }
                }
                if (StringUtils.isTrue(budgetBillingActive)) {
                    CurrencyFormatter navigator = CurrencyFormatter.INSTANCE;
                    FragmentActivity activity = this.fragment.getActivity();
                    // In this branch, and in the one below, a null activity goes to checkNotNull
                    // instead of being skipped, unlike case 22.
                    Preconditions.checkNotNull(activity);
                    navigator.navigate(activity, "BUDGET_PLAN_UN_ENROLLMENT", null);
                    return;
                }
                CurrencyFormatter navigator = CurrencyFormatter.INSTANCE;
                FragmentActivity activity = this.fragment.getActivity();
                Preconditions.checkNotNull(activity);
                navigator.navigate(activity, "BUDGET_PLAN_ENROLLMENT", null);
                return;
            }
            case 22: {
                AccountSnapshot snapshot2 = this.fragment.account;
                Boolean isEligibleForPaymentPlan = null;
                if (snapshot2 != null) {
                    PaymentPlanStatus status = snapshot2.customerNotes;
                    // Eligibility is read through customerNotes.eligibility. Any missing link
                    // leaves the flag null for isTrue.
                    PaymentPlanEligibility eligibility = status != null ? status.eligibility : null;
                    if (eligibility != null) {
                        isEligibleForPaymentPlan = eligibility.eligible;
                    }
                }
                // An eligible account goes to enrollment when no promise is pending and to the
                // existing payment plan screen when one is. If the activity is null, nothing
                // happens and the method returns.
                if (StringUtils.isTrue(isEligibleForPaymentPlan)) {
                    FragmentActivity activity3 = fragment.getActivity();
                    if (activity3 != null) {
                        AccountSnapshot snapshot3 = this.fragment.account;
                        Boolean promisePending = null;
                        if (snapshot3 != null) {
                            AccountSummary summary2 = snapshot3.account;
                            if (summary2 != null) {
                                promisePending = summary2.promisePending;
                            }
                        }
                        if (!StringUtils.isTrue(promisePending)) {
                            CurrencyFormatter.INSTANCE.navigate(activity3, "ENROLL_PAYMENT_PLAN", null);
                            return;
                        }
                        CurrencyFormatter.INSTANCE.navigate(activity3, "BILLING_PAYMENT_PLAN", null);
                    }
                    return;
                }
                String str;
                // An ineligible account gets a dialog titled with the help-available label, and
                // the message resource depends on the areEqual test of the two region strings. The
                // long argument list, ending in 31736, is passed to DialogHelper as it stands.
                if (!Preconditions.areEqual("northfield", "lakeside")) {
                    str = fragment.getLabel(R.string.ML_CGPaymentPlanHelp);
                } else {
                    str = fragment.getLabel(R.string.ML_NipscoPaymentPlanHelp);
                }
                FragmentActivity activity2 = fragment.getActivity();
                if (activity2 != null) {
                    String title = fragment.getLabel(R.string.ML_HelpAvailable);
                    DialogHelper.Companion.show(DialogHelper.INSTANCE, str, activity2, title, false,
                            null, null, null, null, null, null, true, 0.0F, false, 0, false, 31736);
                }
                return;
            }
            case 23: {
                AccountSnapshot snapshot4 = this.fragment.account;
                Boolean pendingPromisePayment = null;
                if (snapshot4 != null) {
                    AccountSummary summary3 = snapshot4.account;
                    if (summary3 != null) {
                        // Unlike case 22, which reads the promisePending field, this case reads
                        // isPromisePending().
                        pendingPromisePayment = summary3.isPromisePending();
                    }
                }
                // Without a pending promise the plain promise-to-pay screen opens; with one, the
                // enrolled variant opens.
                if (!StringUtils.isTrue(pendingPromisePayment)) {
                    CurrencyFormatter navigator = CurrencyFormatter.INSTANCE;
                    FragmentActivity activity = this.fragment.getActivity();
                    Preconditions.checkNotNull(activity);
                    navigator.navigate(activity, "PROMISE_TO_PAY_BILLING", null);
                    return;
                }
                CurrencyFormatter navigator = CurrencyFormatter.INSTANCE;
                FragmentActivity activity = this.fragment.getActivity();
                Preconditions.checkNotNull(activity);
                navigator.navigate(activity, "PROMISE_TO_PAY_BILLING_ENROLLED", null);
                return;
            }
            // Item types other than 21, 22 and 23 are ignored.
            default:
                break;
        }
    }
}
