package dagger.hilt.android.internal.managers;

/** Hilt's fragment and view component managers, kept in this package. */
public final class FragmentComponentManager {
    private FragmentComponentManager() {
    }

    /** A fragment that receives its dependencies from the fragment component. */
    public interface InjectedFragment {
    }

    /** An activity that provides the retained component to its fragments. */
    public interface RetainedComponentProvider {
    }
}
