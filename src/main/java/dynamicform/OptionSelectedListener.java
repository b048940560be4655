/*
 * Handles a choice from an option chooser for a select field. It rebuilds the selection state from
 * the field's stored value, adds the chosen option, writes the state's JSON back under the field
 * key, refreshes the shown title, and then reports the choice to the select callback.
 */
package dynamicform;

import com.pelnelio.scm.application.chooser.OptionItem;

import options.OptionSelectionListener;
import dynamicform.SelectDelegate.SelectModule.SelectModuleData;
import registration.RegistrationData;
import fi.SelectionState;
import app.fonticon.FormField;
import app.util.Preconditions;

public final class OptionSelectedListener implements OptionSelectionListener {
    public final FormField itemContent;
    public final RegistrationData registrationData;
    public final SelectModuleData moduleData;

    public OptionSelectedListener(SelectModuleData selectModuleData, FormField formField, RegistrationData registrationData2) {
        this.moduleData = selectModuleData;
        this.itemContent = formField;
        this.registrationData = registrationData2;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        Preconditions.checkNotNullParameter(optionItem, "item");
        // Rebuilt from the stored value on every pick, so the new option is added to the state
        // parsed from what was saved before.
        SelectionState buildSelectionState = this.moduleData.buildSelectionState();
        buildSelectionState.addOption(optionItem);
        RegistrationData registrationData2 = this.moduleData.data;
        registrationData2.updateValue(registrationData2.fieldKey, String.valueOf(buildSelectionState.json));
        // Runs after updateValue because bindSelectedOption reparses the stored value to find the
        // title to show.
        this.moduleData.bindSelectedOption(this.itemContent);
        // Reports with the registrationData given to the constructor, not with moduleData.data.
        this.moduleData.selectDelegateCallback.selectOption(this.registrationData, optionItem);
    }
}
