/*
 * Handles a choice in a saved form row's popup menu. The "Edit" and "Delete" ids set up in
 * SavedFormModule.bindView are forwarded as onEdit or onDelete with the row's SavedFormData, and
 * then the popup is dismissed. Any other id does nothing and leaves the popup open.
 */
package app.adapters;

import app.menu.MenuItem;
import app.menu.PopupMenu;
import app.util.Preconditions;

public final class SavedFormMenuItemHandler implements PopupMenu.MenuActionListener {
    public final SavedFormAdapter.SavedFormActionListener listener;
    public final SavedFormAdapter.SavedFormModule.SavedFormModuleData data;
    public final PopupMenu popupMenu;

    public SavedFormMenuItemHandler(SavedFormAdapter.SavedFormActionListener listener, SavedFormAdapter.SavedFormModule.SavedFormModuleData data, PopupMenu popupMenu) {
        this.listener = listener;
        this.data = data;
        this.popupMenu = popupMenu;
    }


    @Override
    public void onItemSelected(MenuItem item) {
        Preconditions.checkNotNullParameter(item, "item");
        String id = item.id;

        if (Preconditions.areEqual(id, "Edit")) {
            // The listener runs before dismiss, so it is called while the popup is still showing.
            listener.onEdit(data.data);
            popupMenu.dismiss();

        } else if (Preconditions.areEqual(id, "Delete")) {
            listener.onDelete(data.data);
            popupMenu.dismiss();
        }
    }
}
