/*
 * Handles a pick from an option list for EnergyAssistanceFormTwoFragment. The chosen item's title
 * is written into the owner's form field when one exists, and the item is stored as the owner's
 * selected answer in every case.
 */
package app.efficiency;

import com.pelnelio.scm.application.chooser.OptionItem;

import app.fonticon.FormField;

import app.util.Preconditions;
import options.OptionSelectionListener;

public final class ItemSelectionListener implements OptionSelectionListener {
    public final EnergyAssistanceFormTwoFragment owner;

    public ItemSelectionListener(EnergyAssistanceFormTwoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(OptionItem item) {
        Preconditions.checkParameterIsNotNull(item, "item");
        FormField formField = this.owner.formField;
        if (formField != null) {
            String title = item.getTitle();
            formField.valueView.setText(title);
        }
        this.owner.selectedAnswer.selectedItem = item;
    }
}
