package notificationmodel;

import java.util.ArrayList;
import java.util.List;

import messages.Message2;

/**
 * One page of the inbox: its messages and the cursor the next page is asked for with.
 */
public final class MessagesResponse {
    public String cursor = "";
    public List<Message2> messages = new ArrayList<>();
}
