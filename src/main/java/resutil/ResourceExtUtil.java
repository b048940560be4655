package resutil;

import com.pelnelio.scm.application.GlobalAccess;

/**
 * Resource lookups through the application context.
 */
public final class ResourceExtUtil {

    /** The string resource's text; the second argument only names the expression for messages. */
    public static String getResourceString(int resId, String expression) {
        return GlobalAccess.getGlobalAppContext().getResources().getString(resId);
    }
}
