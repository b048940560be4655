package app.billing4;

import android.view.View;

/**
 * OK of the "unenrolled from AutoPay" message. As the same message's OK in AutoPayUnenrollObserver
 * (SupportClickAction 0), it posts event 9, so the AutoPay screen and Home read the account again
 * and show it unenrolled; one shared instance serves every dialog.
 */
public final class UnenrollSuccessAction implements View.OnClickListener {
    public static final UnenrollSuccessAction INSTANCE = new UnenrollSuccessAction();

    private UnenrollSuccessAction() {
    }

    @Override
    public void onClick(View view) {
        events.AnalyticsTracker.trackEvent(9);
    }
}
