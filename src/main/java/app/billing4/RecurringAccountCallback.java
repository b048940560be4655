/*
 * Retries a failed request from a no-connection dialog by handing the stored event's tag back to
 * the owning PayBillStepOneFragment through handleApiTag.
 */
package app.billing4;

import app.events.ActionEvent;
import app.dialogs.NoConnectionDialogFragment;

public final class RecurringAccountCallback implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent item;
    public final PayBillStepOneFragment owner;

    public RecurringAccountCallback(PayBillStepOneFragment payBillStepOneFragment, ActionEvent actionEvent) {
        this.owner = payBillStepOneFragment;
        this.item = actionEvent;
    }

    @Override
    public void onRetry() {
        PayBillStepOneFragment owner = this.owner;
        // The tag is read when the retry happens, not when the callback is built.
        String tag = this.item.tag;
        owner.handleApiTag(tag);
    }
}
