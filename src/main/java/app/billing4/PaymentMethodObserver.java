/*
 * Observes data for AutoPayFragment by mode, and both modes first hide the loader. Mode 0 receives
 * EftAccountInfo and stores it on the fragment. It reformats a non-empty next payment date and,
 * for an enrolled account, fills the bank-account and AutoPay-date rows and sets the date row's
 * visibility by state. Any other mode receives an account snapshot and asks the fragment to update
 * its enrollment state and then load enrollment data if needed.
 */
package app.billing4;

import android.view.View;

import androidx.lifecycle.Observer;

import account.AccountSnapshot;
import app.billing2.EftAccountInfo;
import app.util.Preconditions;
import app.text.StringExtensions;
import utils.AccountManager;
import app.utils.DateFormatterHelper;
import app.util.StringUtils;

import com.pelnelio.columbia.R;

public final class PaymentMethodObserver implements Observer {
    public final int mode;
    public final AutoPayFragment owner;

    public PaymentMethodObserver(AutoPayFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object any) {
        switch (mode) {
            case 0:
                AutoPayFragment owner = this.owner;
                EftAccountInfo response = (EftAccountInfo) any;
                int i = AutoPayFragment.INITIAL_POSITION;
                Preconditions.checkNotNullParameter(owner, "this$0");
                owner.hideLoader();
                owner.linkedAccount = response;
                // An empty next payment date leaves the previous dueDateText unchanged; a
                // non-empty one is converted from year-month-day with dashes to month/day/year
                // with slashes.
                if (response.nextPaymentDate.length() > 0)  {
                    owner.dueDateText = DateFormatterHelper.INSTANCE.formatDate(response.nextPaymentDate, "yyyy-MM-dd", "MM/dd/yyyy");
                }
                EftAccountInfo eftAccountInfo = owner.linkedAccount;
                // A null account or a false enrolled flag ends here, leaving the enrolled rows as
                // they were.
                if (StringUtils.isTrue(eftAccountInfo != null ? Boolean.valueOf(eftAccountInfo.enrolled) : null)) {
                    View viewFindCachedView3 = owner.findViewCached(R.id.clEnrolledPaymentMethod);
                    String bankAccountText = "Bank Account";
                    EftAccountInfo eftAccountInfo2 = owner.linkedAccount;
                    AutoPayFragment.bindRow(owner, viewFindCachedView3, bankAccountText, StringUtils.orEmpty(eftAccountInfo2 != null ? eftAccountInfo2.last4Account : null), null, 8);
                    // dueDateText is updated above before this row is bound.
                    AutoPayFragment.bindRow(owner, owner.findViewCached(R.id.clEnrolledPaymentDueDate), "AutoPay Date", owner.getPaymentDate(), null, 8);
                    AccountManager.AccountRepository accountManager = AccountManager.INSTANCE;
                    // The AutoPay date row is hidden for accounts in state "PA".
                    if (StringExtensions.isEqual(accountManager.getState(true ), "PA", true)) {
                        View viewFindCachedView4 = owner.findViewCached(R.id.clEnrolledPaymentDueDate);
                        if (viewFindCachedView4 != null)  {
                            viewFindCachedView4.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    // Any other state shows the row again, so a row hidden for one account
                    // reappears after a switch to an account in another state.
                    View viewFindCachedView5 = owner.findViewCached(R.id.clEnrolledPaymentDueDate);
                    if (viewFindCachedView5 != null)  {
                        viewFindCachedView5.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            default:
                AutoPayFragment owner2 = this.owner;
                AccountSnapshot snapshot = (AccountSnapshot) any;
                int i2 = AutoPayFragment.INITIAL_POSITION;
                Preconditions.checkNotNullParameter(owner2, "this$0");
                owner2.hideLoader();
                // Enrollment state is updated before loadEnrollmentIfNeeded runs.
                owner2.updateEnrollmentState();
                owner2.loadEnrollmentIfNeeded();
                return;
        }
    }
}
