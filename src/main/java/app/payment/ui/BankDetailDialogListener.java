package app.payment.ui;

import android.view.View;

/** Button of the bank form's failure dialog: kind 1 leaves the form, any other kind stays on it. */
public final class BankDetailDialogListener implements View.OnClickListener {
    public final BankDetailFragment fragment;
    public final int kind;

    public BankDetailDialogListener(BankDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            fragment.goBack();
        }
    }
}
