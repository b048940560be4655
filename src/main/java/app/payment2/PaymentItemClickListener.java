/*
 * Forwards a chosen popup-menu item to the payment-method listener, pairing the item's action
 * string with the payment method captured at construction. With a null listener the selection is
 * dropped.
 */
package app.payment2;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import app.menu.MenuItem;
import app.menu.PopupMenu;
import paymentmethods.PaymentMethodActions;
import app.util.Preconditions;

public final class PaymentItemClickListener implements PopupMenu.MenuActionListener {
    /**
     * May be null; onItemSelected checks it before each use.
     */
    public final PaymentMethodActions.PaymentMethodActionListener listener;
    public final AllPaymentMethodData paymentMethod;

    public PaymentItemClickListener(PaymentMethodActions.PaymentMethodActionListener paymentMethodActionListener, AllPaymentMethodData allPaymentMethodData) {
        this.listener = paymentMethodActionListener;
        this.paymentMethod = allPaymentMethodData;
    }

    @Override
    public void onItemSelected(MenuItem menuItem) {
        // The menu item must be non-null because its action string is what gets forwarded.
        Preconditions.checkNotNullParameter(menuItem, "item");
        PaymentMethodActions.PaymentMethodActionListener paymentMethodActionListener = this.listener;
        if (paymentMethodActionListener != null) {
            paymentMethodActionListener.onPaymentAction(this.paymentMethod, menuItem.action);
        }
    }
}
