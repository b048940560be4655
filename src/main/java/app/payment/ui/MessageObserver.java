/*
 * Observer that turns CardDetailFragment messages into dialogs. Action 0 shows a received text
 * with a button wired to RetryClickListener action 2. Any other action shows the
 * payment-method-updated text when the value equals 1, with a button wired to ConfirmClickListener
 * action 2. Both buttons pass the selected payment method to the fragment's listener.
 */
package app.payment.ui;

import com.pelnelio.columbia.R;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.Observer;

import app.util.DialogHelper;
import app.util.Preconditions;

public final class MessageObserver implements Observer {
    public final CardDetailFragment fragment;
    public final int action;

    public MessageObserver(CardDetailFragment cardDetailFragment, int action) {
        this.action = action;
        this.fragment = cardDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        FragmentActivity activity;
        switch (this.action) {
            case 0:
                CardDetailFragment cardDetailFragment = this.fragment;
                String str = (String) obj;
                int requestCode = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment, "this$0");
                // Progress is hidden before the activity check, so it also clears when no dialog
                // can be shown.
                cardDetailFragment.hideProgress();
                Preconditions.checkNotNullExpressionValue(str, "it");
                // A fragment that is no longer attached has no activity to host the dialog, so the
                // message is dropped.
                activity = cardDetailFragment.getActivity();
                if (activity == null) {
                    return;
                }
                DialogHelper.DialogBuilder.show$default(DialogHelper.defaultBuilder, str, activity, null, false, null, new RetryClickListener(cardDetailFragment, 2), null, null, null, null, false, 0.0F, false, 0, false, 32732);
                return;
            default:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                Integer num = (Integer) obj;
                int requestCode2 = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment2, "this$0");
                // A null value or any number other than 1 shows nothing. The null test comes
                // first, so intValue is never called on null.
                if (num != null && num.intValue() == 1) {
                    activity = cardDetailFragment2.getActivity();
                    if (activity == null) {
                        return;
                    }
                    String message = cardDetailFragment2.getString(R.string.ML_PaymentMethodUpdated);
                    DialogHelper.DialogBuilder.show$default(DialogHelper.defaultBuilder, message, activity, null, false, null, new ConfirmClickListener(cardDetailFragment2, 2), null, null, null, null, false, 0.0F, false, 0, false, 32732);
                    return;
                }
                return;
        }
    }
}
