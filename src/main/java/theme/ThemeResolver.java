package theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Resolves theme attributes of a context.
 */
public final class ThemeResolver {

    private ThemeResolver() {
    }

    /** The attribute's value in the context's theme, or null when the theme doesn't set it. */
    public static TypedValue resolve(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrRes, value, true)) {
            return value;
        }
        return null;
    }

    /** The attribute's data; throws when the theme lacks it, naming the component that needs it. */
    public static int resolveOrThrow(Context context, int attrRes, String errorMessageComponent) {
        TypedValue value = resolve(context, attrRes);
        if (value == null) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme.",
                    errorMessageComponent, context.getResources().getResourceName(attrRes)));
        }
        return value.data;
    }
}
