/*
 * Display state of one payment method in a list: its data, title, label, and default, editable and
 * selected flags.
 */
package app.billing2;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

public final class PaymentMethodState {
    public boolean isDefault;
    public boolean isEditable;
    public boolean isSelected;
    public AllPaymentMethodData paymentMethod;
    public String title = "";
    public String label = "";

    public final void setLabel(String str) {
        this.label = str;
    }
}
