package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads the app's bundled fonts by resource id.
 */
public final class FontResources {

    private FontResources() {
    }

    /** The font resource's typeface, or null when it can't be loaded. */
    public static Typeface getFont(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
