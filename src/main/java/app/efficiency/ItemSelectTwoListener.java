/*
 * Copies the value picked in an edit dialog into the owner's mobile number and refreshes its
 * hints; item type and dialog go unused.
 */
package app.efficiency;

import app.velvevan.DialogBuilder;

public final class ItemSelectTwoListener implements DialogBuilder.EditDialogListener {
    public final ContactDetailsFragment owner;

    public ItemSelectTwoListener(ContactDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(String itemType, String value, androidx.fragment.app.DialogFragment dialogFragment) {
        ContactDetailsFragment owner = this.owner;
        owner.mobileNumber = value;
        // Runs after the assignment so the hints use the new number.
        owner.updateHints();
    }
}
