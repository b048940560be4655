/*
 * Click handler for the tv_ebill link that ignores the clicked view and reports the registerMode
 * captured at bind time to the adapter's DirectDebitCallback.
 */
package app.payment;

import android.view.View;

public final class DirectDebitClickListener implements View.OnClickListener {
    public final DirectDebitAdapter.DirectDebitCallback callBack;
    public final boolean registerMode;

    public DirectDebitClickListener(DirectDebitAdapter.DirectDebitCallback callBack,boolean registerMode) {
        this.callBack = callBack;
        this.registerMode=registerMode;
    }

    @Override
    public final void onClick(View it ) {
        DirectDebitAdapter.DirectDebitCallback callBack = this.callBack;
        boolean menuItemId=this.registerMode;
        // callBack is checked at click time, since the constructor stores it unchecked.
        app.util.Preconditions.checkParameterNotNull(callBack, "$callBack");
        callBack.onSelected(menuItemId);
    }
}
