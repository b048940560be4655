package registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.validation2.ValidationBuilder;
import energysaving.FieldValue;
import fi.FieldState;
import fi.Selection;

/**
 * One field of a dynamic form (registration, start/stop/move service, programme forms): what it
 * shows (label, type, info text, options as children) and what the user answered. Answers are
 * kept per key in {@link #values}; the field's own answer is also its {@link #getFieldValue()}.
 */
public class RegistrationData {

    public String id = "";
    public String key = "";
    public String fieldKey = "";
    public String name = "";
    public String tag = "";
    public String type = "";
    public String label = "";
    public String labelType = "";
    public String titleKey = "";
    public String linkKey = "";
    public String iconType = "";
    public String notificationType = "";
    public String description = "";
    public String infoText = "";
    public String moveType = "";
    /** The text a date field shows, with "{date}" standing for the chosen date. */
    public String text = "";
    /** The first date a date field offers. */
    public java.util.Date startDate;
    /** The option's value when this is an option of a choice field. */
    public String value = "";
    public String selectedValue = "";
    /** "1" when checked, "0" when not. */
    public String checked = "0";
    /** "1" when this option is chosen by default. */
    public String defaultFlag = "0";
    public boolean hasInfo;
    public boolean infoVisible;
    public boolean showInfo;
    public boolean readOnly;
    public boolean addTopSpace;
    public FieldState fieldState;
    /** The options of a choice field, or the fields of a group. */
    public ArrayList<RegistrationData> children = new ArrayList<>();
    public ArrayList<RegistrationData> childFields = new ArrayList<>();
    /** The fields an option shows when it is chosen. */
    public ArrayList<RegistrationData> subFields = new ArrayList<>();
    /** The choices of a radio field. */
    public ArrayList<RegistrationData> options = new ArrayList<>();
    public ArrayList<Object> items = new ArrayList<>();
    public ArrayList<String> errors = new ArrayList<>();
    public Settings settings;
    /** The answers given in this field, by key. */
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    private final ArrayList<ValidationBuilder> validationBuilders = new ArrayList<>();
    private final FieldValue fieldValue = new FieldValue();
    private final Selection selection = new Selection();

    /** Paperless options of the account being registered. */
    public static final class Settings {
        public boolean isPaperlessEligible;
        public boolean isPaperlessEnrolled;
        public boolean isPaperlessOptedIn;
    }

    public FieldValue getFieldValue() {
        return fieldValue;
    }

    public FieldValue fieldValue() {
        return fieldValue;
    }

    /** The field's error messages (its errors list). */
    public ArrayList<String> getErrorMessages() {
        return errors;
    }

    public ArrayList<ValidationBuilder> getValidationBuilders() {
        return validationBuilders;
    }

    public Selection getSelection() {
        return selection;
    }

    /** The option of a choice field that is chosen (an empty one when none is). */
    public RegistrationData getSelectedOption() {
        for (RegistrationData option : options.isEmpty() ? children : options) {
            if (option.value.equals(selection.value)) {
                return option;
            }
        }
        return new RegistrationData();
    }

    /** Chooses the option with this value and label. */
    public void setSelection(String value, String label) {
        selection.value = value != null ? value : "";
        selection.label = label != null ? label : "";
        setValue(ownKey(), selection.value);
    }

    /** Records the answer {@code value} under {@code key}; the field's own key sets its value. */
    public void setValue(String key, String value) {
        String answer = value != null ? value : "";
        values.put(key != null ? key : "", answer);
        if (key == null || key.isEmpty() || key.equals(ownKey()) || key.equals(id) || key.equals(name)) {
            fieldValue.value = answer;
            if ("1".equals(answer) || "0".equals(answer)) {
                checked = answer;
            }
        }
    }

    public void update(String key, String value) {
        setValue(key, value);
    }

    public void updateValue(String key, String value) {
        setValue(key, value);
    }

    /** Shows [text] as the field's help (its info text). */
    public void setHelpText(String text) {
        infoText = text != null ? text : "";
        showInfo = !infoText.isEmpty();
    }

    /** The name the field is shown under: its label. */
    public String getDisplayName() {
        return label;
    }

    /** The key this field's own answer is stored under. */
    public String getFieldName() {
        return ownKey();
    }

    private String ownKey() {
        if (!fieldKey.isEmpty()) {
            return fieldKey;
        }
        return !key.isEmpty() ? key : id;
    }
}
