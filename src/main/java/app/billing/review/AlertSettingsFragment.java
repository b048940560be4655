/*
 * Alert contact form built in code; its submit saves the details to local storage. onCreateView
 * adds six FormFields and a Submit button to one column, with a required validator on four fields
 * and none on mobile or address. saveSettings compares the two emails and writes the five kept
 * values to Paper's default book under "alertSettings". The options list, selected and listener
 * hold an option sheet's state: listener stores in selected whatever item it is given.
 */
package app.billing.review;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;

import app.fonticon.FormField;
import app.observers2.BaseFragment;
import app.payment.ui.FormViews;
import app.ui.click.ClickRouter;
import io.paperdb.Paper;
import options.OptionSelectionListener;
import validation.RequiredValidator;

/**
 * Where alerts are sent: name, email (typed twice), phone, mobile and address. Submit validates
 * the form (AlertSettingsListener) and keeps the contact details ("alertSettings").
 */
public class AlertSettingsFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    public FormField nameInput;
    public FormField emailInput;
    public FormField confirmEmailInput;
    public FormField phoneInput;
    public FormField mobileInput;
    public FormField addressInput;
    /** The choices of the option sheet, the chosen one and who hears a choice. */
    public final ArrayList<OptionItem> options = new ArrayList<>();
    public OptionItem selected;
    public OptionSelectionListener listener = new OptionSelectionListener() {
        @Override
        public void onOptionSelected(OptionItem item) {
            selected = item;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setId(com.pelnelio.columbia.R.id.container);
        // required attaches its validator and returns the same field, so each line builds,
        // validates and stores a field at once.
        nameInput = required(FormViews.field(content, "Name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME), "Please enter your name.");
        emailInput = required(FormViews.field(content, "Email", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS), "Please enter your email.");
        confirmEmailInput = required(FormViews.field(content, "Confirm email", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS), "Please confirm your email.");
        phoneInput = required(FormViews.field(content, "Phone", InputType.TYPE_CLASS_PHONE), "Please enter your phone number.");
        // Mobile and address get no validator, so they may be left blank.
        mobileInput = FormViews.field(content, "Mobile", InputType.TYPE_CLASS_PHONE);
        // An input type of 0 sets no type flags for this field.
        addressInput = FormViews.field(content, "Address", 0);
        FormViews.button(content, 0, "Submit", new ClickRouter(this, 28));
        return FormViews.scroll(inflater.getContext(), content);
    }

    private static FormField required(FormField field, String message) {
        field.setValidators(new RequiredValidator(message, true));
        return field;
    }

    /**
     * Returns null before the view exists or after it is destroyed, instead of throwing.
     */
    public View findViewCached(int id) {
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    /** Keeps the validated contact details, unless the two emails differ. */
    public void saveSettings() {
        String email = emailInput.getValue();
        if (!email.equalsIgnoreCase(confirmEmailInput.getValue())) {
            showMessage("The email addresses do not match.");
            return;
        }
        ArrayList<String> settings = new ArrayList<>();
        // The confirm email is left out, which gives five values in the order name, email, phone,
        // mobile, address; anything reading "alertSettings" depends on that order.
        for (FormField field : new FormField[]{nameInput, emailInput, phoneInput, mobileInput, addressInput}) {
            settings.add(field.getValue());
        }
        // Each save replaces the previous list under the same key.
        Paper.book().write("alertSettings", settings);
        showMessage("Your alert settings have been saved.");
    }
}
