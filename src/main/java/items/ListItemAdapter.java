package items;

import app.model2.ListItem;

/** Menu-style lists of ListItems: the listener their rows report taps to. */
public final class ListItemAdapter {

    private ListItemAdapter() {
    }

    /** Told which item was tapped. */
    public interface ItemActionListener {
        void onAction(ListItem item);
    }
}
