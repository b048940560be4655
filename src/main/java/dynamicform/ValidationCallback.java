/*
 * Address suggestion listener that hides the owning AddressModule's suggestion container, when one
 * is set, and then applies the chosen address to that module.
 */
package dynamicform;

import android.view.View;
import android.view.ViewGroup;

import app.adapters.AddressAdapter;
import billing.Address;

public final class ValidationCallback implements AddressAdapter.AddressSelectListener {

    public final AddressDelegate.AddressModule owner;
    public ValidationCallback(AddressDelegate.AddressModule module) {
        this.owner = module;
    }

    @Override
    public void onAddressSelected(Address address) {
        ViewGroup viewGroup = this.owner.suggestionContainer;
        if (viewGroup != null) {
            // GONE also frees the container's layout space while the address is applied.
            viewGroup.setVisibility(View.GONE);
        }
        AddressDelegate.AddressModule.applyAddress(this.owner, address);
    }
}
