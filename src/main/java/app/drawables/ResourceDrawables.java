/*
 * Fetches a drawable by resource id by passing the context and id straight to
 * ContextCompat.getDrawable.
 */
package app.drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable lookups by resource id.
 */
public final class ResourceDrawables {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
