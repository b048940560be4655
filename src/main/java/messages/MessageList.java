package messages;

import java.util.List;

/** A page of notification messages and the total count the server reports. */
public class MessageList {
    public final List<Message2> messages;
    public final long totalCount;

    public MessageList(List<Message2> messages, long totalCount) {
        this.messages = messages;
        this.totalCount = totalCount;
    }
}
