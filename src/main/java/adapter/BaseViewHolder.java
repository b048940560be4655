package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one list row made by an AdapterDelegate; the rows' own holders add their views. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
