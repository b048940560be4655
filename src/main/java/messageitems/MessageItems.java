package messageitems;

import messages.NotificationMessage;

/**
 * The rows of the inbox list.
 */
public final class MessageItems {

    private MessageItems() {
    }

    /** One row of the list. */
    public abstract static class Item {

        private Item() {
        }

        public static final class Message extends Item {
            public final NotificationMessage message;

            public Message(NotificationMessage message) {
                this.message = message;
            }
        }
    }
}
