/*
 * Holds the adapter and the row position captured when the listener was built, and reads the
 * application from the adapter's list only when the click comes.
 */
package app.clicks;

import android.view.View;

import app.efficiency.MyApplicationAdapter;

/**
 * The action button of an application row (kind 3): the row's application is handed to the
 * adapter's OnActionClickListener.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final MyApplicationAdapter.OnActionClickListener listener;
    public final MyApplicationAdapter adapter;
    public final int position;
    public final int kind;

    public ItemActionClickListener(MyApplicationAdapter.OnActionClickListener listener, MyApplicationAdapter adapter, int position, int kind) {
        this.listener = listener;
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Checked against the list as it is at click time, so a negative position, a list that has
        // since shrunk or a null listener makes the click do nothing instead of throwing.
        if (listener != null && position >= 0 && position < adapter.applicationList.size()) {
            listener.onActionClick(adapter.applicationList.get(position));
        }
    }
}
