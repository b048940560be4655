package fd;

import android.graphics.Typeface;

/**
 * The typefaces of the form field texts.
 */
public final class IconFont {
    public static final IconFont INSTANCE = new IconFont();
    public static final Typeface REGULAR = Typeface.DEFAULT;

    private IconFont() {
    }
}
