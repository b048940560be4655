/*
 * Click handler on CardDetailFragment buttons, with the action picking the branch. Action 0
 * cancels, action 2 hands the selected payment method to the listener, and any action above 2
 * submits that method through the view model. Action 1 only checks the fragment reference.
 */
package app.payment.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.util.Preconditions;
import app.payment.listener.CardActionListener;
import app.payment.viewmodel.CardDetailViewModel;

public final class RetryClickListener implements View.OnClickListener {
    public final CardDetailFragment fragment;
    public final int action;

    public RetryClickListener(CardDetailFragment cardDetailFragment, int action) {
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
                Fragment targetFragment = cardDetailFragment.getTargetFragment();
                if (targetFragment != null) {
                    // The target fragment gets RESULT_CANCELED with no data before onCancel. Both
                    // the target fragment and the listener hear about the cancel, and each is
                    // skipped if absent.
                    targetFragment.onActivityResult(cardDetailFragment.getTargetRequestCode(), Activity.RESULT_CANCELED, null);
                }
                CardActionListener cancelListener = cardDetailFragment.listener;
                if (cancelListener == null) {
                    return;
                }
                cancelListener.onCancel();
                return;
            case 1:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                int requestCode2 = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment2, "this$0");
                return;
            case 2:
                CardDetailFragment cardDetailFragment3 = this.fragment;
                int requestCode3 = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment3, "this$0");
                // MessageObserver's message dialog uses action 2. With no listener set, the click
                // does nothing.
                CardActionListener cardActionListener = cardDetailFragment3.listener;
                if (cardActionListener == null) {
                    return;
                }
                cardActionListener.onPaymentMethodSelected(cardDetailFragment3.selectedPaymentMethod);
                return;
            default:
                CardDetailFragment cardDetailFragment4 = this.fragment;
                Preconditions.checkNotNullParameter(cardDetailFragment4, "this$0");
                int requestCode4 = CardDetailFragment.REQUEST_CODE;
                // Progress goes up before the submit so it covers the request. Nothing in this
                // branch hides it again.
                cardDetailFragment4.showProgress();
                CardDetailViewModel viewModel = cardDetailFragment4.viewModel;
                // An unset viewModel throws an uninitialized-property error instead of submitting.
                if (viewModel == null) {
                    Preconditions.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The same selectedPaymentMethod that action 2 hands to the listener is sent to
                // the view model here.
                viewModel.submitPaymentMethod(cardDetailFragment4.selectedPaymentMethod);
                return;
        }
    }
}
