/*
 * Forwards each text edit of a watched field to its owning FormField: onTextChanged turns the new
 * text into a String and calls owner.onFieldTextChanged with the target field and the owner's
 * fieldConfig, while the before and after callbacks do nothing.
 */
package app.fonticon;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeWatcher implements TextWatcher {
    public final FormField owner;
    public final FormField target;

    public TextChangeWatcher(FormField owner, FormField target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        FormField owner = this.owner;
        FormField target = this.target;
        String newValue = String.valueOf(s);
        owner.onFieldTextChanged(target, newValue, this.owner.fieldConfig);
    }
}
