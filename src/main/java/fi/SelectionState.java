package fi;

import com.pelnelio.scm.application.chooser.OptionItem;

import json.JsonObject;

/**
 * The stored value of a single-choice form field: its JSON, whose "selectedItem" key holds the
 * chosen option as a nested JSON string (option_id, option_title, option_sub_title).
 */
public final class SelectionState {
    public JsonObject json = new JsonObject();
    public OptionItem selectedOption;

    /** Makes the option the chosen one and writes it under "selectedItem". */
    public void addOption(OptionItem option) {
        selectedOption = option;
        JsonObject item = new JsonObject();
        item.put("option_id", option.getId() != null ? option.getId() : "");
        item.put("option_title", option.getTitle() != null ? option.getTitle() : "");
        item.put("option_sub_title", option.getDescription() != null ? option.getDescription() : "");
        json.put("selectedItem", item.toString());
    }
}
