package helpers;

import android.widget.TextView;

/** Shows a value after a fixed prefix. */
public final class TextHelper {
    private TextHelper() {
    }

    public static void setTextWithPrefix(String prefix, String value, TextView view) {
        if (view != null) {
            view.setText(prefix + (value == null ? "" : value));
        }
    }
}
