/*
 * Fixed answers to build-level questions: each check ignores its argument, and only isLegacyModule
 * returns false. timeZones is a shared list that starts empty.
 */
package app.alerts.model;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class FeatureFlags {
    public static final FeatureFlags instance = null;
    // Always false in this build
    public static final boolean isVariantBuild = "clientone".equals("clienttwo");
    /**
     * Being final only fixes the reference; callers may still fill or clear this shared list.
     */
    @NotNull
    public static final ArrayList<TimeZoneInfo> timeZones = new ArrayList<>(0);

    /**
     * Returns false whatever id is given, while the three module checks below return true.
     */
    public static final boolean isLegacyModule(@NotNull String moduleId) {
        return false;
    }

    public static final boolean isAutoPayModule(@NotNull String moduleId) {
        return true;
    }

    public static final boolean isPaperlessModule(@NotNull String moduleId) {
        return true;
    }

    public static final boolean isBudgetModule(@NotNull String moduleId) {
        return true;
    }

    /** The notification channels offered for a preference category; all of them in this build. */
    public static final boolean isEmailEnabled(@NotNull String category) {
        return true;
    }

    public static final boolean isTextEnabled(@NotNull String category) {
        return true;
    }

    public static final boolean isIvrEnabled(@NotNull String category) {
        return true;
    }

    public static final boolean isWhatsAppEnabled(@NotNull String category) {
        return true;
    }
}
