/*
 * Shows the account's premises in a vertical RecyclerView whose adapter is created anew in each
 * onCreateView. Callers fill the adapter with setItems and then call refreshList, because setItems
 * only swaps the backing list and does not tell the view. Each row shows a premise's first
 * service, or its premiseId when the premise has no services.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.BaseViewHolder;
import app.account.Premise;
import app.observers2.BaseFragment;

/** Lists the premises (service addresses) of the account, one row per premise. */
public class PremiseListFragment extends BaseFragment {

    /**
     * Null until onCreateView runs. Each recreated view gets a new, empty adapter, so premises
     * given to an earlier adapter must be set again.
     */
    public PremiseAdapter premiseAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        premiseAdapter = new PremiseAdapter();
        list.setAdapter(premiseAdapter);
        return list;
    }

    /** Redraws the rows from the adapter's premises. */
    public void refreshList() {
        // Before onCreateView there is no adapter, so a refresh at that point does nothing.
        if (premiseAdapter != null) {
            premiseAdapter.notifyDataSetChanged();
        }
    }

    /** One row per premise: its first service address. */
    public static final class PremiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<Premise> items = new ArrayList<>();

        public void setItems(ArrayList<Premise> premises) {
            // Copies the premises into the adapter's own list, so later changes to the caller's
            // list do not show here; a null argument leaves the list empty.
            items.clear();
            if (premises != null) {
                items.addAll(premises);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // 16 dp in pixels, truncated by the cast: for example, density 2.0 gives 32 px padding
            // on every side.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            return new BaseViewHolder(text);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row text falls back to premiseId when services is empty; otherwise it is the
            // toString of the first service.
            Premise premise = items.get(position);
            ((TextView) holder.itemView).setText(premise.services.isEmpty()
                    ? premise.premiseId : premise.services.get(0).toString());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
