package spans;

import android.text.method.LinkMovementMethod;

/**
 * The movement method that makes clickable spans of a TextView respond to taps.
 */
public class LinkMovement extends LinkMovementMethod {
    private static LinkMovement instance;

    public static LinkMovement getInstance() {
        if (instance == null) {
            instance = new LinkMovement();
        }
        return instance;
    }
}
