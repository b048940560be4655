package energysaving;

/**
 * The value of one form field: its id, the stored value and the text shown for it, whether it is
 * required, and the error and focus flags the form list redraws from.
 */
public class FieldValue {
    public String id = "";
    public String value = "";
    public String displayValue = "";
    /** For a choice: the chosen option's text and value. */
    public String selectedText = "";
    public String selectedValue = "";
    public boolean required;
    public boolean hasError;
    public boolean requestFocus;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isRequestFocus() {
        return requestFocus;
    }

    public void setRequestFocus(boolean requestFocus) {
        this.requestFocus = requestFocus;
    }

    /** Sets the text of the field (e.g. an address line picked from a suggestion). */
    public void updateSelectedText(String text) {
        selectedText = text != null ? text : "";
        value = selectedText;
        displayValue = selectedText;
    }
}
