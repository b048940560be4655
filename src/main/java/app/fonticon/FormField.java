package app.fonticon;

import android.text.method.TransformationMethod;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.validation.ValidationResult;
import app.validation2.ValidationBuilder;

/**
 * A form field: the text input inside an ExSCMEditText / ExSCMTextView (its TextInputLayout
 * R.id.scm_til and EditText R.id.edNormalEditText) with its label, input type, mask, allowed
 * characters, end icon, click action and validation rules. validationBuilder (also named
 * validation, validator, validatable) carries the layout and rules to ActionSheetBuilder.
 * The screens name the setters in several ways; each form is declared here.
 */
public class FormField {

    public final Context context;
    /** The field's view as given, under the names the screens use. */
    public final View container;
    public final View contentView;
    public final View fieldView;
    public final View inputView;
    public final TextInputLayout inputLayout;
    public final EditText editText;
    public final TextView valueView;
    public final ImageView imageView;

    public final ValidationBuilder validationBuilder;

    /** The field's validation (same as validationBuilder). */
    public ValidationBuilder getValidationItem() {
        return validationBuilder;
    }
    public final ValidationBuilder validation;
    public final ValidationBuilder validator;
    public final ValidationBuilder validatable;

    /** Passed back to onFieldTextChanged with each change (see TextChangeWatcher). */
    public Object fieldConfig;

    private int labelRes;
    private String mask;
    private String allowedChars;
    private boolean allowOnlyListed;
    private int maxLength;

    public FormField(Context context, View view) {
        this.context = context;
        this.container = view;
        this.contentView = view;
        this.fieldView = view;
        this.inputView = view;
        TextInputLayout layout = view instanceof TextInputLayout ? (TextInputLayout) view : view.findViewById(R.id.scm_til);
        EditText text = view instanceof EditText ? (EditText) view : view.findViewById(R.id.edNormalEditText);
        if (text == null && layout != null) {
            text = layout.getEditText();
        }
        this.inputLayout = layout;
        this.editText = text;
        this.valueView = text;
        this.imageView = view.findViewById(R.id.ivIcon);
        this.validationBuilder = layout != null ? new ValidationBuilder(layout) : new ValidationBuilder("");
        this.validation = validationBuilder;
        this.validator = validationBuilder;
        this.validatable = validationBuilder;
        if (text != null) {
            text.addTextChangedListener(new TextChangeWatcher(this, this));
        }
    }

    // ---- value ------------------------------------------------------------------------------

    /** How the text box shows its value (as typed, or masked). */
    public TransformationMethod getTransformationMethod() {
        return editText != null ? editText.getTransformationMethod() : null;
    }

    public void setTransformationMethod(TransformationMethod method) {
        if (editText != null) {
            editText.setTransformationMethod(method);
        }
    }

    /** The view that takes the typing: the text box, else the field's view. */
    public View getInputView() {
        return editText != null ? editText : inputView;
    }

    /** The text as typed (with the mask's separators). */
    public String getText() {
        return editText != null && editText.getText() != null ? editText.getText().toString() : "";
    }

    /** The value: the text without the mask's separators. */
    public String getValue() {
        String text = getText();
        if (mask == null) {
            return text;
        }
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i >= mask.length() || mask.charAt(i) == '#') {
                raw.append(text.charAt(i));
            }
        }
        return raw.toString();
    }

    public String getInputText() {
        return getText();
    }

    /** The value chosen in a select field: the text it shows. */
    public String getSelectedValue() {
        return getValue();
    }

    public String getTextValue() {
        return getText();
    }

    public String getRawText() {
        return getValue();
    }

    public void setText(CharSequence text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    public void setValue(String value) {
        setText(value);
    }

    public void setInputText(String value) {
        setText(value);
    }

    /** Clears the text and the error. */
    public void reset() {
        setText("");
        clearError();
    }

    public void clear() {
        reset();
    }

    public void clearError() {
        if (inputLayout != null) {
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
        }
    }

    // ---- label and hint ---------------------------------------------------------------------

    /** The label shown in the field (its floating hint). */
    public void setLabel(String label) {
        if (inputLayout != null) {
            inputLayout.setHint(label);
        } else if (editText != null) {
            editText.setHint(label);
        }
    }

    public void setLabel(int resId) {
        labelRes = resId;
        setLabel(context.getString(resId));
    }

    public int getLabel() {
        return labelRes;
    }

    public void setHint(String hint) {
        setLabel(hint);
    }

    public void setHintText(String hint) {
        setLabel(hint);
    }

    public void setHint(int resId) {
        setHintRes(resId);
    }

    public void setHintRes(int resId) {
        setLabel(resId);
    }

    public void setTitle(String title) {
        setLabel(title);
    }

    public void setTitle(int resId) {
        setLabel(resId);
    }

    // ---- input ------------------------------------------------------------------------------

    /** The keyboard (an android.text.InputType value) and the number of lines (more than 1: multi-line). */
    public void setInputType(int inputType, int lines) {
        if (editText == null) {
            return;
        }
        int type = inputType;
        if (lines > 1 && (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }
        editText.setInputType(type);
        editText.setMaxLines(Math.max(1, lines));
    }

    /** Kotlin default-arguments bridge: bit 1 gives one line. */
    public static void setInputType(FormField field, int inputType, int lines, int mask) {
        field.setInputType(inputType, (mask & 2) != 0 ? 1 : lines);
    }

    public void setType(int inputType) {
        setInputType(inputType, 1);
    }

    public void configure(int inputType, int lines) {
        setInputType(inputType, lines);
    }

    public void configureInput(int inputType, int lines) {
        setInputType(inputType, lines);
    }

    public void setInputOptions(int inputType, int lines) {
        setInputType(inputType, lines);
    }

    public void setInputConfig(int inputType, int lines) {
        setInputType(inputType, lines);
    }

    public void setInputFlags(int inputType, int lines) {
        setInputType(inputType, lines);
    }

    public void setInputStyle(int inputType, int lines) {
        setInputType(inputType, lines);
    }

    public void setInputMode(int inputType, int lines) {
        setInputType(inputType, lines);
    }

    public void setLimits(int inputType, int lines) {
        setInputType(inputType, lines);
    }

    public void setSpan(int inputType, int lines) {
        setInputType(inputType, lines);
    }

    public void setDimensions(int inputType, int lines) {
        setInputType(inputType, lines);
    }

    public void setRange(int inputType, int lines) {
        setInputType(inputType, lines);
    }

    /** A plain one-line text field. */
    public void setup() {
        setInputType(InputType.TYPE_CLASS_TEXT, 1);
    }

    public void setLines(int lines, int minLines) {
        if (editText != null) {
            editText.setMinLines(Math.max(1, minLines));
            editText.setMaxLines(Math.max(1, lines));
        }
    }

    public void setMaxLines(int lines) {
        if (editText != null) {
            editText.setMaxLines(lines);
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        applyFilters();
    }

    /**
     * With allowOnly the field takes only the listed characters; otherwise letters and digits and
     * the listed characters (the e-mail fields list the symbols an address may hold).
     */
    public void setAllowedChars(String chars, boolean allowOnly) {
        this.allowedChars = chars;
        this.allowOnlyListed = allowOnly;
        applyFilters();
    }

    public void setAllowedCharacters(String chars, boolean allowOnly) {
        setAllowedChars(chars, allowOnly);
    }

    public void setSpecialCharacters(String chars, boolean allowOnly) {
        setAllowedChars(chars, allowOnly);
    }

    /**
     * The special characters the field takes besides letters and digits (its one caller, the
     * e-bill email field, lists "@" and "."); with allowOnly, the listed characters only.
     */
    public void setCharacterFilter(String chars, boolean allowOnly) {
        setAllowedChars(allowOnly ? chars : chars + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", true);
    }

    private void applyFilters() {
        if (editText == null) {
            return;
        }
        List<InputFilter> filters = new ArrayList<>();
        if (maxLength > 0) {
            // a masked field's maximum counts the characters its mask takes, the separators come on top
            filters.add(new InputFilter.LengthFilter(mask == null ? maxLength : maxLength + mask.replace("#", "").length()));
        }
        if (allowedChars != null) {
            final String chars = allowedChars;
            final boolean only = allowOnlyListed;
            filters.add((source, start, end, dest, dstart, dend) -> {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    boolean listed = chars.indexOf(c) >= 0;
                    if (only ? listed : listed || Character.isLetterOrDigit(c)) {
                        kept.append(c);
                    }
                }
                return kept.length() == end - start ? null : kept.toString();
            });
        }
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    /**
     * Formats the text as it is typed: each '#' of the mask takes one digit, the other mask
     * characters are put in between (e.g. "###-###-####").
     */
    private boolean maskWatched;

    public void setMask(String mask) {
        this.mask = mask;
        applyFilters();
        // one watcher formats with the latest mask (a card number's mask changes with its type)
        if (editText == null || mask == null || maskWatched) {
            return;
        }
        maskWatched = true;
        editText.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                formatting = true;
                String digits = s.toString().replaceAll("[^0-9A-Za-z]", "");
                StringBuilder out = new StringBuilder();
                int d = 0;
                for (int i = 0; i < FormField.this.mask.length() && d < digits.length(); i++) {
                    char m = FormField.this.mask.charAt(i);
                    out.append(m == '#' ? digits.charAt(d++) : m);
                }
                if (!out.toString().equals(s.toString())) {
                    s.replace(0, s.length(), out);
                }
                formatting = false;
            }
        });
    }

    /** A value that cannot be typed over: the field shows it read-only. */
    public void setEditable(Object value) {
        if (value instanceof Boolean) {
            if (editText != null) {
                editText.setEnabled((Boolean) value);
            }
            return;
        }
        setText(value == null ? "" : value.toString());
        if (editText != null) {
            editText.setFocusable(false);
            editText.setKeyListener(null);
        }
    }

    // ---- listeners --------------------------------------------------------------------------

    /** The field becomes a chooser: a tap anywhere on it runs the listener, nothing can be typed. */
    public void setOnClickListener(View.OnClickListener listener) {
        if (editText != null) {
            editText.setFocusable(false);
            editText.setCursorVisible(false);
            editText.setOnClickListener(listener);
        }
        container.setOnClickListener(listener);
    }

    public void setOnFieldClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setOnSelectedListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void addTextWatcher(TextWatcher watcher) {
        if (editText != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    public void addTextChangeListener(TextWatcher watcher) {
        addTextWatcher(watcher);
    }

    public void setTextChangeListener(TextWatcher watcher) {
        addTextWatcher(watcher);
    }

    /** Each change of a field's text; a shown error goes once the text changes. */
    public void onFieldTextChanged(FormField target, String value, Object config) {
        if (target.inputLayout != null && target.inputLayout.getError() != null) {
            target.clearError();
        }
    }

    // ---- icons ------------------------------------------------------------------------------

    /** An icon-font glyph at the end of the field, in the colour given (0 keeps the colour). */
    public void setEndIcon(String icon, int iconColor) {
        if (inputLayout instanceof FontIconTextInputLayout && icon != null) {
            FontIconTextInputLayout layout = (FontIconTextInputLayout) inputLayout;
            if (iconColor != 0) {
                layout.iconColor = iconColor;
            }
            layout.showFontIcon(icon, Math.round(24 * context.getResources().getDisplayMetrics().density));
            layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        } else if (inputLayout != null && iconColor != 0) {
            inputLayout.setEndIconTintList(ColorStateList.valueOf(iconColor));
        }
    }

    public void setEndIcon(int iconRes, int iconColor) {
        setEndIcon(context.getString(iconRes), iconColor);
    }

    public void applyEndIcon(String icon, int color, Object iconStyle) {
        setEndIcon(icon, color);
    }

    public void setRightIcon(Object icon, int iconColor) {
        setEndIcon(icon == null ? null : icon.toString(), iconColor);
    }

    /** Kotlin default-arguments bridges of the end icon: (field, icon, unused, colour, style, mask). */
    public static void setEndIcon(FormField field, String icon, Object unused, int color, Object style, int mask) {
        field.setEndIcon(icon, color);
    }

    public static void setIcon$default(FormField field, String icon, Object unused, int color, Object style, int mask) {
        field.setEndIcon(icon, color);
    }

    public static void setIconWithDefaults(FormField field, String icon, Object unused, int color, Object style, int mask) {
        field.setEndIcon(icon, color);
    }

    public static void setTrailingIcon$default(FormField field, String icon, Object unused, int color, Object style, int mask) {
        field.setEndIcon(icon, color);
    }

    public static void setValueText$default(FormField field, String icon, Object unused, int color, Object style, int mask) {
        field.setEndIcon(icon, color);
    }

    /** A tappable end icon (e.g. a tooltip "i") that runs the listener. */
    public void setTooltip(String icon, View.OnClickListener listener, int color, int size) {
        setEndIcon(icon, color);
        if (inputLayout != null) {
            inputLayout.setEndIconOnClickListener(listener);
        }
    }

    /** A text link under the field (its helper text) that runs the listener when tapped. */
    public static void addLink(FormField field, String text, View.OnClickListener listener, int color, Object style, int mask) {
        if (field.inputLayout != null) {
            field.inputLayout.setHelperText(text);
            field.inputLayout.setHelperTextEnabled(true);
            field.inputLayout.setOnClickListener(listener);
        }
    }

    /** A password field with an end icon that shows and hides the text. */
    public void setPasswordToggle(String showIcon, int showColor, String hideIcon, int hideColor, int size) {
        if (editText == null) {
            return;
        }
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setEndIcon(showIcon, showColor);
        if (inputLayout != null) {
            inputLayout.setEndIconOnClickListener(v -> {
                boolean hidden = (editText.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
                int selection = editText.getSelectionEnd();
                editText.setInputType(InputType.TYPE_CLASS_TEXT
                        | (hidden ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                editText.setSelection(Math.max(0, Math.min(selection, editText.length())));
                setEndIcon(hidden ? hideIcon : showIcon, hidden ? hideColor : showColor);
            });
        }
    }

    /** Same as setPasswordToggle; the icon type (e.g. a font glyph) only says how the icons are drawn. */
    public void setPasswordToggle(String showIcon, int showColor, String hideIcon, int hideColor, icons.IconType iconType) {
        setPasswordToggle(showIcon, showColor, hideIcon, hideColor, 0);
    }

    public void setPasswordToggleIcons(String showIcon, int showColor, String hideIcon, int hideColor, int size) {
        setPasswordToggle(showIcon, showColor, hideIcon, hideColor, size);
    }

    // ---- validation -------------------------------------------------------------------------

    public List<ValidationResult> getValidators() {
        return validationBuilder.rules;
    }

    /** Replaces the field's rules. */
    public void setValidators(List<? extends ValidationResult> rules) {
        validationBuilder.rules.clear();
        validationBuilder.rules.addAll(rules);
    }

    public void setValidators(ValidationResult... rules) {
        setValidators(java.util.Arrays.asList(rules));
    }

    public void setValidatorList(List<? extends ValidationResult> rules) {
        setValidators(rules);
    }

    public void setValidationRules(List<? extends ValidationResult> rules) {
        setValidators(rules);
    }

    public void setValidations(List<? extends ValidationResult> rules) {
        setValidators(rules);
    }

    public void setValidations(ValidationResult... rules) {
        setValidators(rules);
    }

    public void setValidator(ValidationResult rule) {
        setValidators(Arrays.asList(rule));
    }

    public void addValidator(ValidationResult rule) {
        validationBuilder.rules.add(rule);
    }

    public void addValidators(List<? extends ValidationResult> rules) {
        validationBuilder.rules.addAll(rules);
    }

    public void addValidators(ValidationResult... rules) {
        validationBuilder.rules.addAll(Arrays.asList(rules));
    }

    public void addRules(ValidationResult... rules) {
        addValidators(rules);
    }

    /** Checks the rules now; the first failing one shows its message on the field. A field the screen has made gone is not checked. */
    public boolean isValid() {
        if (container.getVisibility() == View.GONE) {
            return true;
        }
        String text = getText();
        for (ValidationResult rule : validationBuilder.rules) {
            if (!rule.isValid(text)) {
                if (inputLayout != null) {
                    inputLayout.setError(rule.errorMessage);
                }
                return false;
            }
        }
        clearError();
        return true;
    }
}
