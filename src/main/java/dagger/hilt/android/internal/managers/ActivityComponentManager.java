package dagger.hilt.android.internal.managers;

/** Hilt's activity component manager, kept in this package. */
public final class ActivityComponentManager {
    private ActivityComponentManager() {
    }

    /** An activity that receives its dependencies from the activity component. */
    public interface InjectedActivity {
    }
}
