package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups for view bindings.
 */
public final class ViewLookup {

    /**
     * The view with this id inside root, searching root itself and its descendants; null when
     * none has it.
     */
    public static <T extends View> T findChildViewById(View root, int id) {
        if (root == null) {
            return null;
        }
        if (root instanceof ViewGroup) {
            return root.findViewById(id);
        }
        return root.getId() == id ? (T) root : null;
    }
}
