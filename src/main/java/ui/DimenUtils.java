package ui;

import com.pelnelio.scm.application.GlobalAccess;

/**
 * Dimension resources in pixels.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /** The dimension resource as a whole number of pixels. */
    public static int getDimensionPx(int dimenRes) {
        return GlobalAccess.getGlobalAppContext().getResources().getDimensionPixelSize(dimenRes);
    }
}
