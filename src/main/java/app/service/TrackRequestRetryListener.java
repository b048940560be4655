package app.service;

import android.view.View;

import app.events.ActionEvent;

/** Kind 0: the retry of a failed request on the track-request screen, by the request's tag. */
public final class TrackRequestRetryListener implements View.OnClickListener {
    public final TrackServiceRequestFragment fragment;
    public final ActionEvent event;
    public final int kind;

    public TrackRequestRetryListener(TrackServiceRequestFragment fragment, ActionEvent event, int kind) {
        this.fragment = fragment;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshIfTracking(event.tag);
    }
}
