package dagger.hilt.android.internal.managers;

/** Hilt's activity component manager, kept under this name. */
public final class a_2 {
    private a_2() {
    }

    /** An activity that receives its dependencies from the activity component. */
    public interface a_3 {
    }
}
