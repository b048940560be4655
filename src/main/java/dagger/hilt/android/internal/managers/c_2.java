package dagger.hilt.android.internal.managers;

/** Hilt's fragment and view component managers, kept under this name. */
public final class c_2 {
    private c_2() {
    }

    /** A fragment that receives its dependencies from the fragment component. */
    public interface a_2 {
    }

    /** An activity that provides the retained component to its fragments. */
    public interface c_3 {
    }
}
