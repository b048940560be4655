/*
 * Reacts to three kinds of LiveData results for an AutoPay screen, chosen by the type given at
 * construction: a list of recurring items, a payment record that decides which unenrollment
 * warning to show, or an action event carrying an error code. Every branch first hides the
 * fragment's loader, then writes into shared AutoPayFragment fields such as recurringItems,
 * paymentInfo and hasLoaded before calling back into it. The warning texts are built from the
 * fragment's dueDateText and cutoffTime, so those should be set before a payment record or event
 * arrives.
 */
package app.billing4;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import utils.DateFormatter;
import app.util.DialogHelper;
import app.util.StringUtils;
import app.events.ActionEvent;
import app.billing2.EftAccountInfo;
import app.billing2.PaymentRecord;
import app.util.Preconditions;
import app.observers2.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class AutoPayStatusObserver implements Observer {
    /**
     * Fixed per instance: 0 expects an ArrayList, 1 a PaymentRecord, and any other value an
     * ActionEvent; a payload of another class fails the cast in onChanged with a
     * ClassCastException.
     */
    public final int type;
    public final AutoPayFragment fragment;

    public AutoPayStatusObserver(AutoPayFragment autoPayFragment, int type) {
        this.type = type;
        this.fragment = autoPayFragment;
    }

    @Override
    public final void onChanged(Object o) {
        // Stays false unless the date comparison below completes, so any exception there leads to
        // the before-cutoff (cancellation) message.
        boolean isBeforeToday = false;
        Date scheduledDate = null;
        switch (type) {
            case 0:
                {
                    AutoPayFragment fragment = this.fragment;
                    ArrayList list = (ArrayList) o;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideLoader();
                    // Clearing before addAll replaces the list instead of appending, so repeated
                    // emissions never duplicate rows; the recycler view is then rebuilt from the
                    // new contents.
                    fragment.recurringItems.clear();
                    fragment.recurringItems.addAll(list);
                    fragment.setupRecyclerView();
                    return;
                }
            case 1:
                {
                    AutoPayFragment fragment = this.fragment;
                    PaymentRecord paymentRecord = (PaymentRecord) o;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideLoader();
                    fragment.paymentInfo = paymentRecord;
                    // A non-empty postDate shows the after-cutoff warning straight away, without
                    // looking at the linked account's next payment date.
                    if (!StringUtils.isEmpty(paymentRecord.postDate)) {
                        fragment.confirmUnenroll("Your automatic payment is scheduled for " + fragment.dueDateText
                                + " which means that if you unenroll in AutoPay after " + fragment.cutoffTime
                                + " on that date, the auto payment for your account will be processed and unenrollment will take effect from next billing cycle.");
                    } else {
                        EftAccountInfo account = fragment.linkedAccount;
                        // With no linked account or an empty next payment date there is nothing to
                        // compare, and confirmUnenroll receives an empty message.
                        if (StringUtils.isNotEmpty(account != null ? account.nextPaymentDate : null)) {
                            // EST is used only when the two literals compare equal through
                            // areEqual; otherwise the dates are read in CT.
                            String timeZone = Preconditions.areEqual("utilityone", "utilitytwo") ? "EST" : "CT";
                            DateFormatter dateFormatter = DateFormatter.INSTANCE;
                            EftAccountInfo linkedAccount = fragment.linkedAccount;
                            String nextPaymentDate = String.valueOf(linkedAccount != null ? linkedAccount.nextPaymentDate : null);
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                format.setTimeZone(TimeZone.getTimeZone(timeZone));
                                try {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(Calendar.HOUR_OF_DAY, Preconditions.areEqual("utilityone", "utilitytwo") ? 20 : 23);
                                    calendar.set(Calendar.MINUTE, Preconditions.areEqual("utilityone", "utilitytwo") ? 0 : 43);
                                    scheduledDate = format.parse(nextPaymentDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Today is turned into a yyyy-MM-dd string and parsed with the
                                // same format, so both dates sit at midnight in the chosen zone
                                // and before() compares whole days: a next payment date of
                                // yesterday gives true, today or later gives false.
                                Date today = format.parse(dateFormatter.formatDate(new Date().getTime(), "yyyy-MM-dd"));
                                // If the parse above failed, scheduledDate is still null here;
                                // anything thrown from this point is caught below and leaves
                                // isBeforeToday false.
                                Preconditions.checkNotNull(scheduledDate);
                                isBeforeToday = scheduledDate.before(today);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A scheduled date already in the past gets the same warning as a
                            // posted payment; otherwise the pending payment can still be
                            // cancelled, and hasLoaded is set only on this path.
                            if (isBeforeToday) {
                                fragment.confirmUnenroll("Your automatic payment is scheduled for " + fragment.dueDateText
                                        + " which means that if you unenroll in AutoPay after " + fragment.cutoffTime
                                        + " on that date, the auto payment for your account will be processed and unenrollment will take effect from next billing cycle.");
                            } else {
                                fragment.hasLoaded = true;
                                fragment.confirmUnenroll("Your automatic payment is scheduled for " + fragment.dueDateText
                                        + " which means that if you unenroll in AutoPay before " + fragment.cutoffTime
                                        + " on that date, the pending payment on your account will be cancelled.");
                            }
                        } else {
                            fragment.confirmUnenroll("");
                        }
                    }
                    return;
                }
            default:
                {
                    AutoPayFragment fragment = this.fragment;
                    ActionEvent event = (ActionEvent) o;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideLoader();
                    // Error IL-CX_043 drops the stored payment record and shows the after-cutoff
                    // warning instead of going to error handling.
                    if (Preconditions.areEqual(event.errorCode, "IL-CX_043")) {
                        fragment.paymentInfo = null;
                        fragment.confirmUnenroll("Your automatic payment is scheduled for " + fragment.dueDateText
                                + " which means that if you unenroll in AutoPay after " + fragment.cutoffTime
                                + " on that date, the auto payment for your account will be processed and unenrollment will take effect from next billing cycle.");
                    } else {
                        // For IL-CX_047 the success dialog appears only while the fragment has an
                        // activity; execution then still reaches the check below, so handleError
                        // runs for this code too.
                        if (Preconditions.areEqual(event.errorCode, "IL-CX_047")) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                DialogHelper.DialogBuilder.showMessage(DialogHelper.dialogBuilder, fragment.getLabel(R.string.ML_AutoPay_UnenrollSuccess), activity, null, false,
                                        null, UnenrollSuccessAction.INSTANCE, null, null, null, null, false, 0.0F, false, 0, false, 32732);
                            }
                        }
                        // A 400 from the user-existence check is not reported as an error
                        if (!Preconditions.areEqual(event.errorCode, "CHECK_USER_EXISTENCE") || event.statusCode != 400) {
                            // Reached for every code except CHECK_USER_EXISTENCE paired with
                            // status 400.
                            BaseFragment.handleError(fragment, event, false, 2, null);
                        }
                    }
                    return;
                }
        }
    }
}
