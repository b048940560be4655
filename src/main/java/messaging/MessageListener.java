package messaging;

import android.os.Bundle;

/**
 * Receives numbered messages with their data.
 */
public interface MessageListener {

    void onMessage(int what, Bundle data);
}
