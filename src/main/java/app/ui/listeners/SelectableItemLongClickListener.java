/*
 * Handles a long press on a list item. It flips the item's selected flag and reports the change
 * with the item's position.
 */
package app.ui.listeners;

import android.view.View;

import model.Message;

public final class SelectableItemLongClickListener implements View.OnLongClickListener {
    public final SelectionAdapter.ItemHolder.ItemData item;
    public final SelectionAdapter.OnSelectionListener callback;
    public final int position;

    public SelectableItemLongClickListener(SelectionAdapter.ItemHolder.ItemData item, SelectionAdapter.OnSelectionListener callback, int position) {
        this.item = item;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        Message message = item.message;
        message.selected = !message.selected;
        if (callback != null) {
            callback.onSelectionChanged(message, position);
        }
        // Returning true consumes the long press, so Android does not also send a normal click
        // that would flip the selection back.
        return true;
    }
}
