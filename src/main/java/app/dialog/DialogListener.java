package app.dialog;

import app.model.Refreshable;

/** Hears a result dialog's button and its closing; the dialog's refresh is its closing. */
public interface DialogListener extends Refreshable {
    default void onDismiss() {
    }

    default void onButtonClick() {
        onDismiss();
    }

    @Override
    default void refresh() {
        onDismiss();
    }
}
