/*
 * Handles a tap on a list item. In mode 1 it asks the callback to act on the item. In any other
 * mode it flips the item's selected flag and reports the change with the item's position.
 */
package app.ui.listeners;

import android.view.View;

import model.Message;

public final class SelectableItemClickListener implements View.OnClickListener {
    public final SelectionAdapter.ItemHolder.ItemData item;
    public final SelectionAdapter.OnSelectionListener callback;
    public final int position;
    public final int mode;


    public SelectableItemClickListener(int mode, SelectionAdapter.OnSelectionListener callback, SelectionAdapter.ItemHolder.ItemData item, int position) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (mode != 1) {
            Message message = item.message;
            // The flag is flipped even when no callback is set, so the item's state can change
            // without anyone being told.
            message.selected = !message.selected;
            if (callback != null) {
                callback.onSelectionChanged(message, position);
            }
        } else {
            if (callback != null) {
                callback.onItemAction(item.message, position);
            }
        }
    }
}
