package app.deposit;

import app.adapters.PlaceItemDelegate;
import billing.PlaceSuggestion;

/** Hands a place picked in the place search's list to its screen. */
public final class ItemBuilderListener implements PlaceItemDelegate.Listener {
    private final PlaceSearchFragment fragment;

    public ItemBuilderListener(PlaceSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaceSelected(PlaceSuggestion place) {
        fragment.onPlaceSelected(place);
    }
}
