/*
 * Lets the no-connection dialog's retry button apply a token again on PaymentFragment. The token
 * is taken from the tag of the action event captured when this listener was created.
 */
package app.billing4;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class TokenApplyAction implements NoConnectionDialogFragment.RetryListener {
    public final PaymentFragment host;

    public final ActionEvent token;

    public TokenApplyAction(PaymentFragment paymentFragment, ActionEvent actionEvent) {
        this.host = paymentFragment;
        this.token = actionEvent;
    }

    @Override
    public void onRetry() {
        PaymentFragment paymentFragment = this.host;
        // The tag is read when the retry happens, not when this listener is created.
        String str = this.token.tag;
        int i10 = PaymentFragment.REQUEST_CODE;
        paymentFragment.applyToken(str);
    }
}
