package messages;

import java.util.List;

/** A page of notification messages and the total count the server reports. */
public class MessageList {
    public final List<NotificationMessage> messages;
    public final long totalCount;

    public MessageList(List<NotificationMessage> messages, long totalCount) {
        this.messages = messages;
        this.totalCount = totalCount;
    }
}
