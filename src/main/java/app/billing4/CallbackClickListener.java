/*
 * Routes a click on a pre-login payment view to the owning fragment's ActionListener: mode 0 calls
 * onCancel2 and any other mode calls onConfirm2. The listener field is read at click time, so it
 * must be assigned before the view can be clicked; if it is still null, the click throws an
 * uninitialized-property error instead of being ignored.
 */
package app.billing4;

import android.view.View;

import app.callbacks.ActionListener;
import app.util.Preconditions;

public final class CallbackClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested, so every other value, including negatives, selects the confirm branch.
     */
    public final int mode;
    public final PreLoginPaymentFragment owner;

    public CallbackClickListener(PreLoginPaymentFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                PreLoginPaymentFragment owner = this.owner;
                int i = PreLoginPaymentFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(owner, "this$0" );
                ActionListener actionListener = owner.listener;
                if (actionListener != null)  {
                    actionListener.onCancel2();
                    return;
                } else  {
                    Preconditions.throwUninitializedPropertyAccessException("callBack" );
                    throw null;
                }
            default:
                PreLoginPaymentFragment owner2 = this.owner;
                int i2 = PreLoginPaymentFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(owner2, "this$0" );
                ActionListener actionListener2 = owner2.listener;
                if (actionListener2 != null)  {
                    actionListener2.onConfirm2();
                    return;
                } else  {
                    Preconditions.throwUninitializedPropertyAccessException("callBack" );
                    throw null;
                }
        }
    }
}
