/*
 * Decides which list positions it draws (those holding a Model.Place), builds a padded plain
 * TextView for each such row, and binds it to the suggestion's description. Each row's tap hands
 * that same suggestion to the Listener given at construction.
 */
package app.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import billing.PlaceSuggestion;

/** The rows of the place search, one place suggestion each; a tapped row goes to the listener. */
public final class PlaceItemDelegate extends AdapterDelegate<List<ModuleItem>> {

    /** Hears the place picked. */
    public interface Listener {
        void onPlaceSelected(PlaceSuggestion place);
    }

    /** The row data of this list. */
    public static class Model {
        public static final class Place extends Model implements ModuleItem {
            public final PlaceSuggestion place;

            public Place(PlaceSuggestion place) {
                this.place = place;
            }
        }
    }

    public final Listener listener;

    public PlaceItemDelegate(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isItemType(List<ModuleItem> items, int position) {
        // Only positions holding a Model.Place are claimed; bindItem depends on this, since its
        // cast fails for any other item type.
        return items.get(position) instanceof Model.Place;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        // 16 density-independent pixels become device pixels, truncated by the cast: density 2.0
        // gives 32, and 2.625 gives 42.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return new BaseViewHolder(text);
    }

    @Override
    public void bindItem(List<ModuleItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        PlaceSuggestion place = ((Model.Place) items.get(position)).place;
        ((TextView) holder.itemView).setText(place.description);
        // The click listener is set again on every bind because views are reused. It captures this
        // row's suggestion, so a recycled view never reports a row it showed earlier.
        holder.itemView.setOnClickListener(view -> listener.onPlaceSelected(place));
    }
}
