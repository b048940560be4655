/*
 * Handles the form's two footer buttons. Kind 0 builds an action sheet validator for the six bank
 * form fields, with a form callback that receives the outcome. Any other kind navigates back. The
 * picker mode decides how the field rules are handed over: as an array in mode 1, as a list in
 * mode 2. Any other mode adds no rules.
 */
package app.payment.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.util.Preconditions;
import app.fonticon.FormField;
import app.validation2.ActionSheetBuilder;
import app.validation2.ValidationBuilder;

import java.util.ArrayList;

public final class FieldPickerClickListener implements View.OnClickListener {

    public final int kind;
    public final BankDetailFragment fragment;

    public FieldPickerClickListener(BankDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                Activity activity = fragment.getActivity();
                // The application context is used rather than the activity. If the fragment is
                // detached, the activity is null, so the context is null and the check throws.
                Context context = activity != null ? activity.getApplicationContext() : null;
                Preconditions.checkNotNull(context);
                ActionSheetBuilder builder = new ActionSheetBuilder(context, null);
                // The callback is set before any rules are added, so it is in place when
                // validation reports back.
                builder.callback = new FieldFormCallback(fragment);
                if (fragment.pickerMode == 1) {
                    // Exactly six slots, one per field, in this order: bank name, account number,
                    // routing number, holder, account type, expiry. Mode 2 adds the same fields in
                    // the same order.
                    ValidationBuilder[] validationBuilders = new ValidationBuilder[6];
                    FormField bankNameField = fragment.bankNameField;
                    // Each field is checked for null before its validation builder is read. An
                    // unbound field throws here, and no rules are added for that click.
                    Preconditions.checkNotNull(bankNameField);
                    validationBuilders[0] = bankNameField.validationBuilder;
                    FormField accountNumberField = fragment.accountNumberField;
                    Preconditions.checkNotNull(accountNumberField);
                    validationBuilders[1] = accountNumberField.validationBuilder;
                    FormField routingNumberField = fragment.routingNumberField;
                    Preconditions.checkNotNull(routingNumberField);
                    validationBuilders[2] = routingNumberField.validationBuilder;
                    FormField accountHolderField = fragment.accountHolderField;
                    Preconditions.checkNotNull(accountHolderField);
                    validationBuilders[3] = accountHolderField.validationBuilder;
                    FormField accountTypeField = fragment.accountTypeField;
                    Preconditions.checkNotNull(accountTypeField);
                    validationBuilders[4] = accountTypeField.validationBuilder;
                    FormField expiryField = fragment.expiryField;
                    Preconditions.checkNotNull(expiryField);
                    validationBuilders[5] = expiryField.validationBuilder;
                    builder.addRules(validationBuilders);
                } else if (fragment.pickerMode == 2) {
                    ArrayList<ValidationBuilder> validationBuilders = new ArrayList<>();
                    FormField bankNameField = fragment.bankNameField;
                    Preconditions.checkNotNull(bankNameField);
                    validationBuilders.add(bankNameField.validationBuilder);
                    FormField accountNumberField = fragment.accountNumberField;
                    Preconditions.checkNotNull(accountNumberField);
                    validationBuilders.add(accountNumberField.validationBuilder);
                    FormField routingNumberField = fragment.routingNumberField;
                    Preconditions.checkNotNull(routingNumberField);
                    validationBuilders.add(routingNumberField.validationBuilder);
                    FormField accountHolderField = fragment.accountHolderField;
                    Preconditions.checkNotNull(accountHolderField);
                    validationBuilders.add(accountHolderField.validationBuilder);
                    FormField accountTypeField = fragment.accountTypeField;
                    Preconditions.checkNotNull(accountTypeField);
                    validationBuilders.add(accountTypeField.validationBuilder);
                    FormField expiryField = fragment.expiryField;
                    Preconditions.checkNotNull(expiryField);
                    validationBuilders.add(expiryField.validationBuilder);
                    builder.addRuleList(validationBuilders);
                }
                return;
            }
            default:
                fragment.goBack();
                return;
        }

    }

}
