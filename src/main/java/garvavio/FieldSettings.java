package garvavio;

/**
 * How a dynamic-form field is shown: whether it is enabled, its help message, whether it is a
 * header or section header, and the control id its label is translated from.
 */
public class FieldSettings {
    public boolean enabled = true;
    public String message = "";
    public boolean isHeader;
    public boolean isSectionHeader;
    public String controlId = "";

    /** The help message shown for the field. */
    public String getHelpText() {
        return message;
    }
}
