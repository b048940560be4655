package notificationmodel;

import java.util.ArrayList;
import java.util.List;

import messages.NotificationMessage;

/**
 * One page of the inbox: its messages and the cursor the next page is asked for with.
 */
public final class MessagesResponse {
    public String cursor = "";
    public List<NotificationMessage> messages = new ArrayList<>();
}
