package dynamicform;

import android.view.ViewGroup;

import billing.Address;

/** The address row of a dynamic form. */
public final class AddressDelegate {

    /** The row's state: the suggestion list view, the address picked and the one still to show. */
    public static final class AddressModule {
        public ViewGroup suggestionContainer;
        public Address pendingAddress;
        public Address selectedAddress;

        /** Makes the address the row's value. */
        public static void applyAddress(AddressModule module, Address address) {
            module.selectedAddress = address;
        }
    }
}
