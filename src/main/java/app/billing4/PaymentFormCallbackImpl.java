/*
 * Receives the result of the payment form's validation and uses it to update the PaymentFragment
 * it is tied to. A failed validation does nothing. A submitted form copies the amount fields into
 * the host's payment item and recalculates amounts. It then chooses a bank or card method from the
 * card type, refreshes the payment details, and asks the view model for the convenience fee. Every
 * value is read from and written to the host's fields.
 */
package app.billing4;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import app.fonticon.FormField;
import app.forms.FormValidator;
import app.billing2.PaymentMethodItem;
import amount.AmountInputs;
import app.billing.PaymentViewModel;

import java.util.List;
import java.util.Objects;

public final class PaymentFormCallbackImpl implements FormValidator.FormValidationCallback {

    public final PaymentFragment host;

    public PaymentFormCallbackImpl(PaymentFragment paymentFragment) {
        this.host = paymentFragment;
    }

    /**
     * Failures are ignored here, and nothing on the host changes.
     */
    @Override
    public void onValidationFailed(List<String> errors) {
    }

    /**
     * The submitted values list is not used; each amount is read again from the host's form
     * fields.
     */
    @Override
    public void onFormSubmitted(List<String> values) {
        PaymentFragment paymentFragment = this.host;
        PaymentMethodItem paymentMethodItem = paymentFragment.paymentItem;
        if (paymentMethodItem != null) {
            FormField formField = paymentFragment.amountField;
            // The field text must parse as a double. For example, "12.50" gives 12.5. A missing
            // field gives the text "null", which makes parseDouble throw, and every later step is
            // skipped.
            paymentMethodItem.amount = Double.parseDouble(String.valueOf(formField != null ? formField.getValue() : null));
        }
        PaymentMethodItem paymentMethodItem2 = paymentFragment.paymentItem;
        AmountInputs amountInputs = paymentMethodItem2 != null ? paymentMethodItem2.planData : null;
        if (amountInputs != null) {
            FormField formField2 = paymentFragment.dueAmountField;
            // The due amount is stored as text. A missing field stores the string "null".
            amountInputs.amountDue = String.valueOf(formField2 != null ? formField2.getValue() : null);
        }
        PaymentMethodItem paymentMethodItem3 = paymentFragment.paymentItem;
        AmountInputs amountInputs2 = paymentMethodItem3 != null ? paymentMethodItem3.planData : null;
        if (amountInputs2 != null) {
            FormField formField3 = paymentFragment.paidAmountField;
            amountInputs2.setAmountPaid(String.valueOf(formField3 != null ? formField3.getValue() : null));
        }
        // Amounts are recalculated only after all three values have been copied, so the
        // recalculation sees them together.
        this.host.refreshAmounts();
        PaymentMethodItem paymentMethodItem4 = this.host.paymentItem;
        AllPaymentMethodData allPaymentMethodData = paymentMethodItem4 != null ? paymentMethodItem4.allPaymentMethodData : null;
        String cardType = allPaymentMethodData != null ? allPaymentMethodData.getCardType() : null;
        // A card type of "0" selects the bank method with code "0". Any other value, null
        // included, selects "Card" and copies the card type into the payment code.
        if (Objects.equals(cardType, "0")) {
            PaymentFragment paymentFragment2 = this.host;
            paymentFragment2.paymentMethod = "Bank";
            paymentFragment2.paymentCode = "0";
        } else {
            PaymentFragment paymentFragment3 = this.host;
            paymentFragment3.paymentMethod = "Card";
            PaymentMethodItem paymentMethodItem5 = paymentFragment3.paymentItem;
            AllPaymentMethodData allPaymentMethodData2 = paymentMethodItem5 != null ? paymentMethodItem5.allPaymentMethodData : null;
            paymentFragment3.paymentCode = allPaymentMethodData2 != null ? allPaymentMethodData2.getCardType() : null;
        }
        // The details are refreshed after both the method and the code have been set.
        this.host.refreshPaymentDetails();
        PaymentFragment paymentFragment4 = this.host;
        PaymentViewModel paymentViewModel = paymentFragment4.viewModel;
        String paymentMethod = Objects.requireNonNull(paymentFragment4.paymentMethod);
        PaymentMethodItem paymentMethodItem6 = this.host.paymentItem;
        // For example, an amount of 12.5 is sent as "12.5". Without a payment item, the text
        // "null" is sent.
        String amount = String.valueOf(paymentMethodItem6 != null ? Double.valueOf(paymentMethodItem6.amount) : null);
        // The code is null when the payment item or its method data is missing on the card path,
        // and then this throws before any fee request.
        String paymentCode = Objects.requireNonNull(this.host.paymentCode);
        // The customer type is always sent as "Residential".
        paymentViewModel.fetchConvenienceFee(paymentMethod, amount, "Residential", paymentCode);
    }
}
