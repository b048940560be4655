package app.payment.ui;

import android.view.View;

import app.events.ActionEvent;
import app.service.SavedServiceRequestFragment;

/** Kind 4: the retry of a failed request on the saved-requests screen, by the request's tag. */
public final class ServiceRetryClickListener implements View.OnClickListener {
    public final Object target;
    public final ActionEvent event;
    public final int kind;

    public ServiceRetryClickListener(Object target, ActionEvent event, int kind) {
        this.target = target;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                ((SavedServiceRequestFragment) target).handleTagEvent(event.tag);
        }
    }
}
