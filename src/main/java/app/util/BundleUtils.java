package app.util;

import android.os.Bundle;

/** Bundle helpers. */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** A bundle holding the one string entry. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
