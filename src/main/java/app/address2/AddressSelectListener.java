/*
 * Click listener holding an address validation fragment; each click calls that fragment's goBack,
 * whichever view was tapped.
 */
package app.address2;

import android.view.View;

/** OK on the address check's message: the screen closes. */
public final class AddressSelectListener implements View.OnClickListener {
    public final AddressValidationFragment fragment;
    public final int kind;

    public AddressSelectListener(AddressValidationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
