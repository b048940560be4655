package androidx.activity;

import com.pelnelio.scm.application.GlobalAccess;

/** Reads dimension resources of the app. */
public final class ResourceDimensions {

    private ResourceDimensions() {
    }

    /** The size in pixels of a dimension resource. */
    public static float getDimension(int dimenRes) {
        return GlobalAccess.getGlobalAppContext().getResources().getDimension(dimenRes);
    }
}
