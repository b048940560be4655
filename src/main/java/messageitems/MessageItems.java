package messageitems;

import messages.Message2;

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
            public final Message2 message;

            public Message(Message2 message) {
                this.message = message;
            }
        }
    }
}
