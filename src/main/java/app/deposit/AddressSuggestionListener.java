/*
 * Handles a tap on an address suggestion by recording it on the service address fragment and
 * asking that fragment to redraw.
 */
package app.deposit;

import app.adapters.AddressSuggestionAdapter;
import billing.ServicePremise;
import app.util.Preconditions;
import registration.ServiceAddressFragment;

/* Stores the picked address suggestion on [ServiceAddressFragment]. */
public final class AddressSuggestionListener implements AddressSuggestionAdapter.OnSuggestionClickListener {
    public final ServiceAddressFragment owner;

    public AddressSuggestionListener(ServiceAddressFragment owner) {this.owner = owner;}

    @Override
    public void onSuggestionClicked(ServicePremise addressSuggestion) {
        Preconditions.checkParameterNotNull(addressSuggestion, "addressSuggestion");
        ServiceAddressFragment fragment = owner;
        String premiseId = addressSuggestion.premiseId;
        // The premise id and the whole suggestion are both set before updateViews, so the refresh
        // already sees the new selection. A later tap simply overwrites both.
        fragment.selectedPremiseId = premiseId;
        fragment.selectedSuggestion = addressSuggestion;
        fragment.updateViews();
    }
}
