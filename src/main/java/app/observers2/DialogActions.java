package app.observers2;

import android.view.View;

/**
 * Button actions for message dialogs that need nothing beyond the dialog closing itself.
 */
public enum DialogActions implements View.OnClickListener {
    DISMISS;

    @Override
    public void onClick(View view) {
    }
}
