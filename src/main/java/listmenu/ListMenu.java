package listmenu;

import app.model2.ListItem;

/** A menu shown as a list: a tap hands the row's item to the listener. */
public final class ListMenu {

    public interface ItemClickListener {
        void onItemClick(ListItem item);
    }

    private ListMenu() {
    }
}
