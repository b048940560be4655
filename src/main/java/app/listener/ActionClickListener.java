/*
 * Click listener for the delivery-method dialog: kind 0 dismisses it and any other kind confirms
 * it through onConfirm, so one class serves both buttons.
 */
package app.listener;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final DeliveryMethodDialog owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                owner.dismiss();
                return;
            default:
                owner.onConfirm();
                return;
        }
    }

    public ActionClickListener(DeliveryMethodDialog deliveryMethodDialog, int kind) {
        this.kind = kind;
        this.owner = deliveryMethodDialog;
    }
}
