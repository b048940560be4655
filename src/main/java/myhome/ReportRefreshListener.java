/*
 * Retries a failed request after a no-connection dialog. It keeps the report fragment and the
 * event of the failed request, and on retry it reloads the efficiency report only when the event's
 * tag is the report request's tag.
 */
package myhome;

import app.events.ActionEvent;

import app.util.Preconditions;

import app.dialogs.NoConnectionDialogFragment;

import org.jetbrains.annotations.NotNull;

public final class ReportRefreshListener implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent event;
    public final MyHomeReportFragment fragment;

    public ReportRefreshListener(@NotNull MyHomeReportFragment fragment, @NotNull ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        MyHomeReportFragment fragment = this.fragment;
        String requestTag = this.event.requestTag;
        int i = MyHomeReportFragment.NO_ARG;
        if (Preconditions.areEqual(requestTag, "GET_ENERGY_EFFICIENCY_REPORT")) {
            fragment.loadEfficiencyReport();
        }
    }
}
