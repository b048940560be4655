package app.ui.listeners;

import model.Message;

/** The types of a list of selectable messages: a row's data and who hears taps on rows. */
public final class SelectionAdapter {
    private SelectionAdapter() {
    }

    /** Hears a row whose selection flipped, and a row opened (its action). */
    public interface OnSelectionListener {
        void onSelectionChanged(Message message, int position);

        void onItemAction(Message message, int position);
    }

    public static final class ItemHolder {
        private ItemHolder() {
        }

        /** One row: the message it shows. */
        public static final class ItemData {
            public final Message message;

            public ItemData(Message message) {
                this.message = message;
            }
        }
    }
}
