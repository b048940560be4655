package app.icons;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Draws one glyph of an icon font (e.g. a character of the bundled icon font) centred in its
 * bounds, in the given colour. {@link #size} is the side in pixels; the glyph fills it.
 */
public class FontIconDrawable extends Drawable {

    /** Default side of the icon, in pixels. */
    public static final int DEFAULT_SIZE = 48;

    public static final Companion Companion = new Companion();

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final String text;
    public int size;
    private final Rect textBounds = new Rect();

    public FontIconDrawable(Context context, String text, Typeface typeface, int color) {
        this.text = text != null ? text : "";
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(DEFAULT_SIZE);
    }

    /** Sets the side of the icon (pixels) and the glyph size with it. */
    public void setTextSize(int size) {
        this.size = size;
        paint.setTextSize(size);
        invalidateSelf();
    }

    /** Pixels for dp on these resources. */
    public static int dpToPx(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setTextSize(Math.min(bounds.width(), bounds.height()) > 0 ? Math.min(bounds.width(), bounds.height()) : size);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float y = bounds.exactCenterY() - textBounds.exactCenterY();
        canvas.drawText(text, bounds.exactCenterX(), y, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Kotlin-style companion holder; the helpers are the static members above. */
    public static final class Companion {
        private Companion() {
        }

        public int dpToPx(Resources resources, int dp) {
            return FontIconDrawable.dpToPx(resources, dp);
        }
    }
}
