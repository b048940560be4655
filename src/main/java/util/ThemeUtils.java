package util;

import android.util.TypedValue;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

/** Colours of the app theme. */
public final class ThemeUtils {
    public static final ThemeUtils INSTANCE = new ThemeUtils();

    private ThemeUtils() {
    }

    /** The theme's primary text colour; opaque white when the theme has none. */
    public int getThemeColor() {
        TypedValue value = new TypedValue();
        boolean found = GlobalAccess.getGlobalAppContext().getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
        return found && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : -1;
    }
}
