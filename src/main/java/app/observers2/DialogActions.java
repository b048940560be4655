package app.observers2;

import android.view.View;

/**
 * Button actions for message dialogs. DISMISS is the OK of the "unenrolled from AutoPay" message
 * (AutoPayEnrollObserver): as that message's OK in AutoPayUnenrollObserver (SupportClickAction 0),
 * it posts event 9, so the AutoPay screen and Home read the account again.
 */
public enum DialogActions implements View.OnClickListener {
    DISMISS;

    @Override
    public void onClick(View view) {
        events.AnalyticsTracker.trackEvent(9);
    }
}
