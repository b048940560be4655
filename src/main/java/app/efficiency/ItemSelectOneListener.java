/*
 * Copies the value picked in an edit dialog into the owner's email and refreshes its hints; the
 * item type and dialog are ignored.
 */
package app.efficiency;

import app.velvevan.DialogBuilder;

public final class ItemSelectOneListener implements DialogBuilder.EditDialogListener {
    public final ContactDetailsFragment owner;

    public ItemSelectOneListener(ContactDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(String itemType, String value, androidx.fragment.app.DialogFragment dialogFragment) {
        ContactDetailsFragment owner = this.owner;
        owner.email = value;
        // Hints are refreshed after the assignment so they reflect the new email.
        owner.updateHints();
    }
}
