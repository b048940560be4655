package app.address;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import hh.ValidateAddressResponse;

/** An address chooser list: its candidates, of which at most one is selected. */
public abstract class ChooseAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ValidateAddressResponse> items;

    protected ChooseAddressAdapter(ArrayList<ValidateAddressResponse> items) {
        this.items = items;
    }

    /** Makes the row at the position the only selected one. */
    public final void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isSelected = i == position;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
