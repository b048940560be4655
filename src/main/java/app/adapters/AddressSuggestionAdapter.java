/*
 * Lists premise suggestions, one padded TextView per row showing fullAddress. Tapping a row hands
 * that premise to the listener. The adapter uses the caller's list directly, so the caller may
 * change it and then notify the adapter.
 */
package app.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import billing.ServicePremise;

/** The premises found for a typed service address, one row each; a tap picks one. */
public final class AddressSuggestionAdapter extends RecyclerView.Adapter<AddressSuggestionAdapter.SuggestionHolder> {

    /** Hears the picked suggestion. */
    public interface OnSuggestionClickListener {
        void onSuggestionClicked(ServicePremise addressSuggestion);
    }

    public final List<ServicePremise> suggestions;
    public final OnSuggestionClickListener listener;

    public AddressSuggestionAdapter(List<ServicePremise> suggestions, OnSuggestionClickListener listener) {
        // Kept by reference, not copied; the row count follows the caller's list.
        this.suggestions = suggestions;
        this.listener = listener;
    }

    public static final class SuggestionHolder extends RecyclerView.ViewHolder {
        public final TextView addressView;

        public SuggestionHolder(TextView addressView) {
            super(addressView);
            this.addressView = addressView;
        }
    }

    @Override
    public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 12 dp in pixels, rounded: for example, density 3.0 gives 36 px.
        int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SuggestionHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestionHolder holder, int position) {
        ServicePremise premise = suggestions.get(position);
        holder.addressView.setText(premise.fullAddress);
        // A new click handler is set on each bind, so a recycled row reports the premise it now
        // shows. The listener is called with no null check.
        holder.addressView.setOnClickListener(v -> listener.onSuggestionClicked(premise));
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }
}
