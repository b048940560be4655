/*
 * Observer that feeds CardDetailFragment from its data streams. Action 0 receives the loaded
 * payment method list, and any other action receives a load state that decides between the error
 * view and onSuccess.
 */
package app.payment.ui;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.util.Preconditions;
import vh.LoadState;

public final class ListChangedObserver implements Observer {
    public final CardDetailFragment fragment;
    public final int action;

    public ListChangedObserver(CardDetailFragment cardDetailFragment, int action) {
        this.action = action;
        this.fragment = cardDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                CardDetailFragment cardDetailFragment = this.fragment;
                ArrayList arrayList = (ArrayList) obj;
                int requestCode = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment, "this$0");
                cardDetailFragment.hideProgress();
                // A null list is rejected by this check before any fragment state changes. The
                // list is stored and listLoaded is set before refreshPaymentMethods, so the
                // refresh draws from the new data.
                Preconditions.checkNotNullExpressionValue(arrayList, "it");
                cardDetailFragment.paymentMethods = arrayList;
                cardDetailFragment.listLoaded = true;
                cardDetailFragment.refreshPaymentMethods();
                return;
            default:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                LoadState loadState = (LoadState) obj;
                int requestCode2 = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment2, "this$0");
                // Progress is hidden in both outcomes. A failed state shows the load error, and a
                // successful one calls onSuccess.
                cardDetailFragment2.hideProgress();
                if (!loadState.isSuccess()) {
                    cardDetailFragment2.showLoadError();
                    return;
                } else {
                    cardDetailFragment2.onSuccess();
                    return;
                }
        }
    }
}
