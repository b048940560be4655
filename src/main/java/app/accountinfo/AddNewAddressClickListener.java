package app.accountinfo;

import android.view.View;

import formatting.CurrencyFormatter;

/** "Add New Address" of the account-info screen: opens the service request for a new address (CONNECT_ME). */
public final class AddNewAddressClickListener implements View.OnClickListener {
    public static final AddNewAddressClickListener INSTANCE = new AddNewAddressClickListener();

    private AddNewAddressClickListener() {
    }

    @Override
    public void onClick(View view) {
        CurrencyFormatter.openModule(view.getContext(), "CONNECT_ME", null);
    }
}
