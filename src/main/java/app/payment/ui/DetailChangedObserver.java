/*
 * Observer that reacts to CardDetailFragment data, with the action choosing the branch. Action 0
 * treats the value as auth token info, and any other action treats it as a create-user result.
 */
package app.payment.ui;

import androidx.lifecycle.Observer;

import app.util.Preconditions;
import paymentmodel.AuthTokenInfo;
import app.payment.data.CreateUserResult;

public final class DetailChangedObserver implements Observer {
    public final CardDetailFragment fragment;
    public final int action;

    public DetailChangedObserver(CardDetailFragment cardDetailFragment, int action) {
        this.action = action;
        this.fragment = cardDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                // The token itself is never read. Its arrival only ends the progress indicator and
                // redraws the payment method list.
                CardDetailFragment cardDetailFragment = this.fragment;
                AuthTokenInfo authTokenInfo = (AuthTokenInfo) obj;
                int requestCode = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment, "this$0");
                cardDetailFragment.hideProgress();
                cardDetailFragment.refreshPaymentMethods();
                return;
            default:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                CreateUserResult createUserResult = (CreateUserResult) obj;
                int requestCode2 = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment2, "this$0");
                // Only a successful result goes on to onSuccess. A failure leaves the screen as it
                // is, and this branch does not hide progress.
                if (createUserResult.isSuccess()) {
                    cardDetailFragment2.onSuccess();
                    return;
                }
                return;
        }
    }
}
