package dynamicform;

import com.pelnelio.scm.application.chooser.OptionItem;

import app.fonticon.FormField;
import options.OptionSelectionListener;

/**
 * Applies a country picked for a phone row: its code is stored in the field under "countryCode"
 * and shown as the row's hint.
 */
public final class PhoneSelectCallback implements OptionSelectionListener {
    public final FamilyRowHolder.MyAdapterDelegateModule.ModuleData data;
    public final FormField content;

    public PhoneSelectCallback(FamilyRowHolder.MyAdapterDelegateModule.ModuleData data, FormField content) {
        this.data = data;
        this.content = content;
    }

    @Override
    public void onOptionSelected(OptionItem country) {
        String code = country.getCode() != null ? country.getCode() : "";
        data.data.updateValue("countryCode", code);
        content.setHint(code);
    }
}
