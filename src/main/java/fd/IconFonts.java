package fd;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

/**
 * The app's icon font (nisource), whose glyphs draw the form icons.
 */
public final class IconFonts {
    private IconFonts() {
    }

    public static Typeface getIconTypeface() {
        Typeface typeface = ResourcesCompat.getFont(GlobalAccess.getGlobalAppContext(), R.font.nisource);
        return typeface != null ? typeface : Typeface.DEFAULT;
    }
}
