package fd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * A glyph of an icon font drawn as a drawable (for example the info icon put in a text span),
 * centred in its bounds at the given size.
 */
public final class IconDrawable extends Drawable {
    public static final int DEFAULT_SIZE = 16;
    /** A plain instance standing for the defaults. */
    public static final IconDrawable Companion = new IconDrawable(null, "", Typeface.DEFAULT, 0);

    private final Context context;
    private final String glyph;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int size;

    public IconDrawable(Context context, String glyph, Typeface typeface, int color) {
        this.context = context;
        this.glyph = glyph != null ? glyph : "";
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        setSize(DEFAULT_SIZE);
    }

    /** The size in dp; kept in pixels in size. */
    public void setSize(int sizeDp) {
        size = context == null ? sizeDp : Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                sizeDp, context.getResources().getDisplayMetrics()));
        paint.setTextSize(size);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(glyph, bounds.exactCenterX(), baseline, paint);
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
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
