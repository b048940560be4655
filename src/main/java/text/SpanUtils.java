package text;

import android.widget.TextView;

import spans.SpanText;
import utils.AccountManager;

/** Text with a tappable part. */
public final class SpanUtils {
    public static final SpanUtils INSTANCE = new SpanUtils();

    private SpanUtils() {
    }

    /** Shows text in the view with the phrase in it made a link in the colour, told to the listener. */
    public void setClickableText(TextView view, String text, String phrase, SpanText.SpanClickListener listener, int color, boolean ignoreCase) {
        AccountManager.repository.linkify(view, text, phrase, listener, color, ignoreCase);
    }
}
