/*
 * Click handler bound to a CardDetailFragment, where the action number picks the behaviour. Any
 * action other than 0 or 1 hands the fragment's selected payment method to its CardActionListener,
 * while 0 and 1 only check the fragment reference.
 */
package app.payment.ui;

import android.view.View;

import app.util.Preconditions;
import app.payment.listener.CardActionListener;

public final class ConfirmClickListener implements View.OnClickListener {
    public final CardDetailFragment fragment;
    public final int action;

    public ConfirmClickListener(CardDetailFragment cardDetailFragment, int action) {
        this.action = action;
        this.fragment = cardDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CardDetailFragment cardDetailFragment = this.fragment;
                int requestCode = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment, "this$0");
                return;
            case 1:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                int requestCode2 = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment2, "this$0");
                return;
            // MessageObserver builds this listener with action 2, so its dialog button ends here.
            // A fragment without a listener makes the click do nothing.
            default:
                CardDetailFragment cardDetailFragment3 = this.fragment;
                int requestCode3 = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment3, "this$0");
                CardActionListener cardActionListener = cardDetailFragment3.listener;
                if (cardActionListener == null) {
                    return;
                }
                cardActionListener.onPaymentMethodSelected(cardDetailFragment3.selectedPaymentMethod);
                return;
        }
    }
}
