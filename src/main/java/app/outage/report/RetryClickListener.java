/*
 * A tap repeats the account lookup of the hazardous-conditions screen by calling the fragment's
 * onMyAddressClicked, the same entry the no-connection retry uses.
 */
package app.outage.report;

import android.view.View;

/** The retry action of the hazardous-conditions screen's connection-error snackbar. */
public final class RetryClickListener implements View.OnClickListener {
    public final ReportOutageHazardousConditionsFragment fragment;
    public final int kind;

    public RetryClickListener(ReportOutageHazardousConditionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.onMyAddressClicked();
    }
}
