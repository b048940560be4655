package app.clicks;

import android.view.View;

import app.efficiency.WaysToSaveAdapter;
import energysaving.Efficiency;

/**
 * "Read more" on a ways-to-save row: the listener gets the item at the row's position as the
 * adapter's list holds it at click time.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final WaysToSaveAdapter.ReadMoreListener listener;
    public final WaysToSaveAdapter adapter;
    public final int position;
    public final int kind;

    public ItemClickListener(WaysToSaveAdapter.ReadMoreListener listener, WaysToSaveAdapter adapter, int position, int kind) {
        this.listener = listener;
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            Efficiency item = adapter.waysToSaveList.get(position);
            listener.onItemClick(item);
        }
    }
}
