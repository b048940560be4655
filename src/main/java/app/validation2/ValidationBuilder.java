/*
 * Collects ValidationResult rules for either a TextInputLayout or a raw string. Each constructor
 * sets one of the two targets and leaves the other null. addRule appends rules in call order and
 * returns this, so calls can be chained.
 */
package app.validation2;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import messages.ValidationMessage;
import app.validation.ValidationResult;

public final class ValidationBuilder
{
    public final List<ValidationResult> rules;
    /**
     * Nothing in this class adds to extraRules, so it stays empty unless other code fills it.
     */
    public final List<ValidationMessage> extraRules;
    public TextInputLayout inputLayout;
    public String textInput;

    public ValidationBuilder(TextInputLayout inputLayout)
    {
        rules = new ArrayList<ValidationResult>();
        extraRules = new ArrayList<ValidationMessage>();
        this.inputLayout = inputLayout;
    }

    public ValidationBuilder(@NonNull String textInput) {
        this.textInput = textInput;

        rules = new ArrayList<ValidationResult>();
        extraRules = new ArrayList<ValidationMessage>();
    }

    public final ValidationBuilder addRule(@NonNull ValidationResult baseRule)
    {
        rules.add(baseRule);
        return this;
    }

}
