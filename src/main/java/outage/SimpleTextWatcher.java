/*
 * Implements TextWatcher with empty before and after callbacks. onTextChanged turns non-null text
 * into a string and keeps no result.
 */
package outage;

import android.text.Editable;
import android.text.TextWatcher;

public final class SimpleTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence != null) {
            charSequence.toString();
        }
    }
}
