/*
 * Stores the option picked in a chooser as the fragment's selected income and shows that option's
 * title in the income form field, so the stored choice and the visible text match.
 */
package app.efficiency;

import app.fonticon.FormField;
import options.OptionSelectionListener;
import com.pelnelio.scm.application.chooser.OptionItem;

public final class AnnualOptionListener implements OptionSelectionListener {
    public final EnergyAssistanceFragment fragment;

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        EnergyAssistanceFragment energyAssistanceFragment = fragment;
        energyAssistanceFragment.selectedIncome = optionItem;
        FormField formField = energyAssistanceFragment.incomeCard;
        // A null card skips only the display update; the selection is already stored by then.
        if (formField != null) {
            formField.setInputText(optionItem.getTitle());
        }
    }

    public AnnualOptionListener(EnergyAssistanceFragment energyAssistanceFragment) {
        this.fragment = energyAssistanceFragment;
    }
}
