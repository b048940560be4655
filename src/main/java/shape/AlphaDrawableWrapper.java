package shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** Draws the wrapped drawable at the given opacity (0 to 1). */
public class AlphaDrawableWrapper extends DrawableWrapper {

    public AlphaDrawableWrapper(Drawable drawable, float alpha) {
        super(drawable);
        setAlpha(Math.round(alpha * 255));
    }
}
