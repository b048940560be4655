package dialogs;

import androidx.fragment.app.DialogFragment;

/** Dialogs that ask the user for one value. */
public final class InputDialog {

    private InputDialog() {
    }

    /** Hears the value entered in an input dialog: the item type asked for, the value, the dialog. */
    public interface EditDialogListener extends app.velvevan.DialogBuilder.EditDialogListener {
        void onValueEntered(String itemType, String value, DialogFragment dialog);

        /** The value-dialog's Save hands its value here. */
        @Override
        default void onSelect(String itemType, String value, DialogFragment dialog) {
            onValueEntered(itemType, value, dialog);
        }
    }
}
