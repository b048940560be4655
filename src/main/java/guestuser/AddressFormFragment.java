/*
 * Shows a guest user's address as four stacked text fields. onCreateView builds them and keeps
 * them in public fields. loadAddress writes an address into them, but only once the view exists.
 */
package guestuser;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.observers2.BaseFragment;
import billing.Address;

/** The address of a guest user: street, city, state and ZIP code, filled from an address or blank. */
public class AddressFormFragment extends BaseFragment {

    /**
     * These stay null until onCreateView runs and are replaced each time the view is built again.
     */
    public EditText streetField;
    public EditText cityField;
    public EditText stateField;
    public EditText zipField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        streetField = field(root, "Street address");
        cityField = field(root, "City");
        stateField = field(root, "State");
        zipField = field(root, "ZIP code");
        // The ZIP field takes numbers only; the other three accept any text.
        zipField.setInputType(InputType.TYPE_CLASS_NUMBER);
        return root;
    }

    /**
     * Each field is appended to the root, so the call order in onCreateView fixes the order on
     * screen.
     */
    private static EditText field(LinearLayout root, String hint) {
        EditText field = new EditText(root.getContext());
        field.setHint(hint);
        root.addView(field);
        return field;
    }

    /** Fills the form from the address; null empties it. */
    public void loadAddress(Address address) {
        // Before onCreateView the fields are null, so a call made then is dropped, not remembered
        // for later.
        if (streetField == null) {
            return;
        }
        // A null address clears all four fields rather than leaving the earlier text.
        streetField.setText(address == null ? "" : address.addressLine1);
        cityField.setText(address == null ? "" : address.city);
        stateField.setText(address == null ? "" : address.state);
        zipField.setText(address == null ? "" : address.zipCode);
    }
}
