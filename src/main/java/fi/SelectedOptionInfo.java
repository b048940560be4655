package fi;

import json.JsonObject;

/**
 * The answer of a field that offers several ways to identify the customer (1 = account number,
 * 2 = phone number): the chosen way and the text entered for it, as stored in the field's JSON.
 */
public final class SelectedOptionInfo {
    public JsonObject json;
    public int selectedOptionId = 1;
    public String selectedOptionText = "";

    public int getSelectedOptionId() {
        return selectedOptionId;
    }

    public void setSelectedOptionId(int selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }

    public String getSelectedOptionText() {
        return selectedOptionText;
    }

    public void setSelectedOptionText(String selectedOptionText) {
        this.selectedOptionText = selectedOptionText != null ? selectedOptionText : "";
    }
}
