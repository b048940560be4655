/*
 * Click listener for the delivery-method dialog buttons. Kind 0 confirms the entry: an optional
 * field left blank confirms straight away, and otherwise the field's validator runs through an
 * ActionSheetBuilder whose callback confirms on success. Any other kind dismisses the dialog.
 */
package app.listener;

import android.content.Context;
import android.view.View;

import java.util.Objects;

import app.fonticon.FormField;
import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;
import app.util.StringUtils;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final DeliveryMethodDialog owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Validation runs when the field is mandatory or already holds text.
                boolean shouldValidate;
                if (!owner.isMandatory) {
                    FormField formField = owner.inputField;
                    // An optional dialog still needs its input field; a null field throws here.
                    Objects.requireNonNull(formField);
                    shouldValidate = StringUtils.hasText(formField.getInputText());
                } else {
                    shouldValidate = true;
                }
                if (shouldValidate) {
                    Context context = view.getContext();
                    // On this path, confirmation happens only inside ValidationResultListener
                    // after validation passes; on failure, nothing here confirms or closes the
                    // dialog.
                    ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder(context, null);
                    actionSheetBuilder.callback = new ValidationResultListener(owner);
                    ValidationBuilder[] validationBuilderArray = new ValidationBuilder[1];
                    FormField formField = owner.inputField;
                    Objects.requireNonNull(formField);
                    // Only the field's own validator is checked.
                    validationBuilderArray[0] = formField.validator;
                    actionSheetBuilder.validate(validationBuilderArray);
                } else {
                    owner.onConfirm();
                }
                return;
            }
            default:
                owner.dismiss();
                return;
        }
    }

    public ConfirmClickListener(DeliveryMethodDialog deliveryMethodDialog, int kind) {
        this.kind = kind;
        this.owner = deliveryMethodDialog;
    }
}
