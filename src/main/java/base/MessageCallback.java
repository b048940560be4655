package base;

import android.os.Handler;
import android.os.Message;

/**
 * The session handler's message callback: it takes no message itself, so each posted runnable
 * (the session timeout) runs as usual.
 */
public final class MessageCallback implements Handler.Callback {

    public static final MessageCallback callback = new MessageCallback();

    private MessageCallback() {
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
