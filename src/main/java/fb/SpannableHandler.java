package fb;

import android.text.Spannable;

/** Checks and transforms the text of a form input. */
public interface SpannableHandler {
    void clear(Spannable spannable);

    boolean isEmpty(Spannable spannable, int limit);

    boolean isTooLong(Spannable spannable, int limit);

    CharSequence transform(Spannable spannable);
}
