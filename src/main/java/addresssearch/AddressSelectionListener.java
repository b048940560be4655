package addresssearch;

import android.view.View;

import app.address.AddressSearchFragment;

/**
 * The OK button of the address search screen's message (kind 2): leaves the search.
 */
public final class AddressSelectionListener implements View.OnClickListener {
    public final AddressSearchFragment fragment;
    public final int kind;

    public AddressSelectionListener(AddressSearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
