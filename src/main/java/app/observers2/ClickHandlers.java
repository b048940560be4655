package app.observers2;

import android.view.View;

/**
 * Shared click handlers. NO_OP takes a click and does nothing (it keeps the view clickable).
 */
public final class ClickHandlers {
    public static final View.OnClickListener NO_OP = view -> {
    };

    private ClickHandlers() {
    }
}
