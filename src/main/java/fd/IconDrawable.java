package fd;

import android.content.Context;
import android.graphics.Typeface;

import app.icons.FontIconDrawable;

/** The icon-font glyph drawable (FontIconDrawable) under this name: its size is set in dp. */
public final class IconDrawable extends FontIconDrawable {
    public static final int DEFAULT_SIZE = 16;
    /** A plain instance standing for the defaults. */
    public static final IconDrawable Companion = new IconDrawable(null, "", Typeface.DEFAULT, 0);

    private final Context context;

    public IconDrawable(Context context, String glyph, Typeface typeface, int color) {
        super(context, glyph, typeface, color);
        this.context = context;
        setSize(DEFAULT_SIZE);
    }

    /** The size in dp; kept in pixels in size. */
    public void setSize(int sizeDp) {
        setTextSize(context == null ? sizeDp : dpToPx(context.getResources(), sizeDp));
    }
}
