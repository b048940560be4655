/*
 * Click handler attached to CardDetailFragment controls, with the action picking the branch.
 * Action 0 checks the form: it builds an ActionSheetBuilder whose callback is a
 * PaymentFormCallback, then passes it the validation rules of the fragment's five form fields. The
 * order of those rules depends on the payment type and the field layout. Action 3, used by
 * ResultObserver's card-added dialog, hands the selected payment method to the fragment's
 * listener, while actions 1 and 2 only check the fragment reference.
 */
package app.payment.ui;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.fonticon.FormField;
import app.util.Preconditions;
import app.payment.listener.CardActionListener;
import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;

public final class PaymentOptionsClickListener implements View.OnClickListener {
    public final CardDetailFragment fragment;
    public final int action;

    /**
     * The action is fixed when the listener is built, and one class serves several buttons. Any
     * value without its own case falls into the listener branch at the end.
     */
    public PaymentOptionsClickListener(CardDetailFragment cardDetailFragment, int action) {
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
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this click must arrive while it is attached.
                Context applicationContext = cardDetailFragment.requireActivity().getApplicationContext();
                Preconditions.checkNotNullExpressionValue(applicationContext, "requireActivity().applicationContext");
                ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder(applicationContext, null);
                // The callback is assigned before any validate call below, so the builder already
                // holds it when validation runs.
                actionSheetBuilder.callback = new PaymentFormCallback(cardDetailFragment);
                int paymentType = cardDetailFragment.paymentType;
                // Only types 1 and 2 run a validation. For any other value this branch returns
                // after building the sheet.
                if (paymentType != 1) {
                    if (paymentType == 2) {
                        // Type 2 passes the rules as a list in field order, first to fifth,
                        // through validateList instead of validateAll.
                        ArrayList<ValidationBuilder> arrayList = new ArrayList<>();
                        FormField formField = cardDetailFragment.firstField;
                        // Each field must be set on the fragment beforehand. checkNotNull stops at
                        // the first missing one, before any validation call is made.
                        Preconditions.checkNotNull(formField);
                        arrayList.add(formField.validation);
                        FormField formField2 = cardDetailFragment.secondField;
                        Preconditions.checkNotNull(formField2);
                        arrayList.add(formField2.validation);
                        FormField formField3 = cardDetailFragment.thirdField;
                        Preconditions.checkNotNull(formField3);
                        arrayList.add(formField3.validation);
                        FormField formField4 = cardDetailFragment.fourthField;
                        Preconditions.checkNotNull(formField4);
                        arrayList.add(formField4.validation);
                        FormField formField5 = cardDetailFragment.fifthField;
                        Preconditions.checkNotNull(formField5);
                        arrayList.add(formField5.validation);
                        actionSheetBuilder.validateList(arrayList);
                    }
                } else if (!cardDetailFragment.useAlternateFields()) {
                    ValidationBuilder[] validationRules = new ValidationBuilder[5];
                    FormField firstField = cardDetailFragment.firstField;
                    Preconditions.checkNotNull(firstField);
                    validationRules[0] = firstField.validation;
                    FormField secondField = cardDetailFragment.secondField;
                    Preconditions.checkNotNull(secondField);
                    validationRules[1] = secondField.validation;
                    FormField thirdField = cardDetailFragment.thirdField;
                    Preconditions.checkNotNull(thirdField);
                    validationRules[2] = thirdField.validation;
                    FormField fourthField = cardDetailFragment.fourthField;
                    Preconditions.checkNotNull(fourthField);
                    validationRules[3] = fourthField.validation;
                    FormField fifthField = cardDetailFragment.fifthField;
                    Preconditions.checkNotNull(fifthField);
                    validationRules[4] = fifthField.validation;
                    actionSheetBuilder.validateAll(validationRules);
                } else {
                    // The alternate order is third, second, first, fourth, fifth, so the first and
                    // third fields trade positions in the array. The local fifthField2 holds
                    // firstField.
                    ValidationBuilder[] validationRules2 = new ValidationBuilder[5];
                    FormField thirdField2 = cardDetailFragment.thirdField;
                    Preconditions.checkNotNull(thirdField2);
                    validationRules2[0] = thirdField2.validation;
                    FormField secondField2 = cardDetailFragment.secondField;
                    Preconditions.checkNotNull(secondField2);
                    validationRules2[1] = secondField2.validation;
                    FormField fifthField2 = cardDetailFragment.firstField;
                    Preconditions.checkNotNull(fifthField2);
                    validationRules2[2] = fifthField2.validation;
                    FormField fourthField2 = cardDetailFragment.fourthField;
                    Preconditions.checkNotNull(fourthField2);
                    validationRules2[3] = fourthField2.validation;
                    FormField fifthField3 = cardDetailFragment.fifthField;
                    Preconditions.checkNotNull(fifthField3);
                    validationRules2[4] = fifthField3.validation;
                    actionSheetBuilder.validateAll(validationRules2);
                }
                return;
            case 1:
                CardDetailFragment cardDetailFragment1 = this.fragment;
                int requestCode1 = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment1, "this$0");
                return;
            case 2:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                int requestCode2 = CardDetailFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(cardDetailFragment2, "this$0");
                return;
            default:
                // Action 3, from ResultObserver's card-added dialog: the selected payment method
                // goes to the listener, and the click does nothing when no listener is set.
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
