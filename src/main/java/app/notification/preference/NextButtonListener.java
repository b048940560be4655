package app.notification.preference;

import android.view.View;

import app.outage.report.ReportOutageServiceAddressFragment;

/**
 * Button clicks chosen by kind: 0 the Next button of the preference detail screen saves the
 * preferences; 6 the retry action of the other-address outage screen loads its account again.
 */
public final class NextButtonListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NextButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 6) {
            ((ReportOutageServiceAddressFragment) target).loadLinkedAccount();
        } else {
            ((PreferenceDetailFragment) target).savePreferences();
        }
    }
}
