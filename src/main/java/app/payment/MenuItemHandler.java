/*
 * Turns a popup menu selection into a recurring-item action by its label: Edit calls onEdit,
 * Delete calls onDelete with the mode held in the delete listener's data, and any other label does
 * nothing.
 */
package app.payment;

import app.menu.MenuItem;
import app.menu.PopupMenu;
import app.util.Preconditions;

public final class MenuItemHandler implements PopupMenu.MenuActionListener {
    public final RecurringItemRenderer.Listener listener;
    public final RecurringItemRenderer.Module.DeleteListener deleteListener;

    public MenuItemHandler(RecurringItemRenderer.Listener listener, RecurringItemRenderer.Module.DeleteListener deleteListener) {
        this.listener = listener;
        this.deleteListener = deleteListener;
    }

    @Override
    public void onMenuItemSelected(MenuItem menuItem) {
        Preconditions.checkNotNullParameter(menuItem, "item");
        String name = menuItem.label;
        if (Preconditions.areEqual(name, "Edit")) {
            listener.onEdit();
        } else if (Preconditions.areEqual(name, "Delete")) {
            // The mode is read at selection time, not when this handler was made.
            listener.onDelete(deleteListener.data.mode);
        }
    }
}
