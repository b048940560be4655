/*
 * Watches the routing number input. Every edit drops the fragment's stored routing lookup and bank
 * name, and an edit that leaves exactly nine characters starts a new validation.
 */
package app.payment.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class RoutingNumberWatcher implements TextWatcher {
    public final BankDetailFragment viewModel;

    public RoutingNumberWatcher(BankDetailFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A routing number is complete at nine digits
        if (editable != null && editable.length() == 9) {
            this.viewModel.validateRoutingNumber();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // TextWatcher calls onTextChanged before afterTextChanged, so the old lookup and bank name
        // are cleared before a nine-character number starts a new one. This keeps a looked-up name
        // from staying beside an edited number.
        this.viewModel.routingInfo = null;
        this.viewModel.clearBankName();
    }
}
