/*
 * Stores the option picked in a chooser as the fragment's selected monthly bill and shows that
 * option's title in the monthly-bill form field.
 */
package app.efficiency;

import app.fonticon.FormField;
import options.OptionSelectionListener;
import com.pelnelio.scm.application.chooser.OptionItem;

public final class TipOptionListener implements OptionSelectionListener {
    public final EnergyAssistanceFragment fragment;

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        EnergyAssistanceFragment energyAssistanceFragment = fragment;
        energyAssistanceFragment.selectedMonthlyBill = optionItem;
        FormField formField = energyAssistanceFragment.monthlyBillCard;
        // A null card skips only the display update; the selection is already stored by then.
        if (formField != null) {
            formField.setInputText(optionItem.getTitle());
        }
    }

    public TipOptionListener(EnergyAssistanceFragment energyAssistanceFragment) {
        this.fragment = energyAssistanceFragment;
    }
}
