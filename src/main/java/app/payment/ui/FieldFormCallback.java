package app.payment.ui;

import java.util.List;

import app.validation2.ActionSheetBuilder;

/** The bank form's checks passed: its values are taken. Failed checks are shown on the fields. */
public final class FieldFormCallback implements ActionSheetBuilder.FormValidationCallback {
    public final BankDetailFragment fragment;

    public FieldFormCallback(BankDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<String> values) {
        fragment.onFormValid();
    }
}
