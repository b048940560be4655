package app.outage.report;

import app.model.Refreshable;

/** The outage report's success dialog's button: leaves the report screen it was shown from. */
public final class OutageReportCallback implements Refreshable {
    public final OutageReportFragment fragment;

    public OutageReportCallback(OutageReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.close();
    }
}
