package dynamicform;

import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;

import json.JsonObject;
import registration.RegistrationData;

/**
 * A form field answered by picking one of the screen's own options (e.g. which premise). The row
 * is drawn by SelectDelegate; the pick is written into the field as SelectDelegate keeps it.
 */
public final class OptionChooserDelegate {

    private OptionChooserDelegate() {
    }

    /** Supplies the options of a field, the current pick, and hears a new pick. */
    public interface OptionChooserCallback {
        ArrayList<OptionItem> getOptions(RegistrationData registrationData);

        void selectOption(RegistrationData registrationData, OptionItem item);

        OptionItem getSelectedValue(RegistrationData registrationData);
    }

    /** The chooser as a SelectDelegate row callback. */
    public static SelectDelegate.SelectDelegateCallback asSelectCallback(final OptionChooserCallback callback) {
        return new SelectDelegate.SelectDelegateCallback() {
            @Override
            public ArrayList<OptionItem> getOptions(RegistrationData registrationData) {
                return callback.getOptions(registrationData);
            }

            @Override
            public String getSelectedValue(RegistrationData registrationData) {
                OptionItem item = callback.getSelectedValue(registrationData);
                return item != null ? item.getTitle() : "";
            }

            @Override
            public boolean isOptionSelectable(RegistrationData registrationData) {
                return true;
            }

            @Override
            public void selectOption(RegistrationData registrationData, OptionItem optionItem) {
                storeSelection(registrationData, optionItem);
                callback.selectOption(registrationData, optionItem);
            }
        };
    }

    /**
     * Writes the pick into the field: its id as the selected value, its title as the display
     * value, and as value and selected text the JSON {"selectedItem": "{option_id, option_title,
     * option_sub_title}"} that SelectDelegate shows and the screens read back.
     */
    public static void storeSelection(RegistrationData registrationData, OptionItem item) {
        JsonObject option = new JsonObject();
        option.put("option_id", item.getOptionId());
        option.put("option_title", item.getTitle());
        option.put("option_sub_title", item.getDescription() != null ? item.getDescription() : "");
        JsonObject json = new JsonObject();
        json.put("selectedItem", option.toString());
        registrationData.getFieldValue().value = json.toString();
        registrationData.getFieldValue().selectedText = json.toString();
        registrationData.getFieldValue().selectedValue = item.getOptionId() != null ? item.getOptionId() : "";
        registrationData.getFieldValue().displayValue = item.getTitle() != null ? item.getTitle() : "";
    }
}
