/*
 * One shared instance returns false for every key, so the dialog's default key handling still
 * runs.
 */
package app.billing4;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public static final DialogKeyListener INSTANCE = new DialogKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int defaultStyle = EbillEditDialog.DEFAULT_STYLE;
        return false;
    }
}
