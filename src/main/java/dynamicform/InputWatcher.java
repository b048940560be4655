/*
 * Input listener linking one form field to an AddressModule. Each non-null Address reported by a
 * value change becomes the module's pending address and is applied at once. When the field then
 * loses focus, the pending address's display text is written into the field and the pending slot
 * is cleared.
 */
package dynamicform;

import android.text.Editable;

import fb.InputListener;
import billing.Address;
import app.fonticon.FormField;

public final class InputWatcher implements InputListener {
    public final AddressDelegate.AddressModule owner;
    public final FormField binding;

    public InputWatcher(AddressDelegate.AddressModule module, FormField formField) {
        this.owner = module;
        this.binding = formField;
    }

    @Override
    public boolean onValueChanged(Editable editable, Object obj) {
        Address address = (Address) obj;
        if (address != null) {
            AddressDelegate.AddressModule module = this.owner;
            module.pendingAddress = address;
            AddressDelegate.AddressModule.applyAddress(module, address);
        }
        // Returns true whether or not an Address arrived.
        return true;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        Address address;
        if (!hasFocus && (address = this.owner.pendingAddress) != null) {
            FormField formField = this.binding;
            if (formField != null) {
                String text = address.getDisplayText();
                formField.setText(text);
            }
            // Clearing means a later focus loss without a new address leaves the field text alone.
            this.owner.pendingAddress = null;
        }
    }
}
