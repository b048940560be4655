/*
 * Builds the second form page around a FormStateHolder shared with the hosting activity. Each text
 * field is seeded from one FieldValue of that holder and writes every edit straight back into it.
 * The heating-source field shows the holder's selected item and opens a bottom sheet of five fixed
 * options. Because the fields update the holder as the user types, Previous only has to hand the
 * same holder back to the activity before asking the callback for FORM_ONE.
 */
package app.efficiency;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity;

import java.util.ArrayList;

import app.billing.paymentlocation.ClickDispatchListener;
import app.dialogs.BottomSheetDialogs;
import app.fonticon.FormField;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import energysaving.FieldValue;
import energysaving.FormStateHolder;
import validation.LengthRangeValidator;
import validation.RequiredValidator;
import app.validation.ValidationResult;

/**
 * Second step of the energy-assistance application (FORM_TWO): the utility account holder, the
 * monthly rent or mortgage, the landlord's phone (optional) and the primary heating source. Next
 * validates the fields (ClickDispatchListener 19) and hands formState to the activity before
 * FORM_THREE; Previous goes back to FORM_ONE. Answers kept by the activity are shown again.
 */
public final class EnergyAssistanceFormTwoFragment extends BaseFragment {
    /**
     * A fresh holder is used only when the activity has none yet; otherwise onViewCreated swaps in
     * the activity's holder.
     */
    public FormStateHolder formState = new FormStateHolder();
    /** The answer the heating-source list writes into; the same holder as formState. */
    public FormStateHolder selectedAnswer = formState;
    /**
     * Account-holder field, built in onViewCreated with a required check.
     */
    public FormField primaryField;
    /**
     * Monthly rent or mortgage field, built in onViewCreated with a required check.
     */
    public FormField secondaryField;
    /**
     * Landlord phone field, checked by a LengthRangeValidator given 10 and 14.
     */
    public FormField tertiaryField;
    /** The heating-source field, filled by the option list. */
    public FormField formField;
    /**
     * Final and reused, so onViewCreated clears it before adding the options again; otherwise a
     * recreated view would list each option twice.
     */
    public final ArrayList<OptionItem> heatingOptions = new ArrayList<>();

    @Override
    public ToolbarConfig createToolbarConfig() {
        return buildToolbarConfig(getLocalizedString(R.string.ML_Registration));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Keeps the soft keyboard from opening when the page appears; this is skipped when the
            // fragment has no activity.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return inflater.inflate(R.layout.energy_assistance_form_two, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EnergyAssistanceFormActivity host = (EnergyAssistanceFormActivity) requireActivity();
        // Both references must move to the activity's holder; if selectedAnswer kept the discarded
        // holder, a picked heating source would land where the activity never reads it.
        if (host.formState != null) {
            formState = host.formState;
            selectedAnswer = formState;
        }
        primaryField = textField(view.findViewById(R.id.edtAccountHolder), R.string.ML_lowincome_AccountHolder,
                formState.accountHolder, 1, new RequiredValidator(getLocalizedString(R.string.ML_Please_Enter_Account_Holder), true));
        secondaryField = textField(view.findViewById(R.id.edtMonthlyRent), R.string.ML_lowincome_MonthlyRent,
                formState.monthlyRent, 2, new RequiredValidator(getLocalizedString(R.string.ML_Please_Enter_Monthly_Rent), true));
        tertiaryField = textField(view.findViewById(R.id.edtLandlordPhone), R.string.ML_lowincome_LandlordPhone,
                formState.landlordPhone, 6, new LengthRangeValidator(10, 14, getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER), true));

        // Emptied first, since the list outlives the view and this method runs again whenever the
        // view is recreated.
        heatingOptions.clear();
        // The ids "1" to "5" are the options' keys, and the titles are localized strings.
        heatingOptions.add(new OptionItemImpl("1", getLocalizedString(R.string.ML_Heating_Electricity), null));
        heatingOptions.add(new OptionItemImpl("2", getLocalizedString(R.string.ML_Heating_Natural_Gas), null));
        heatingOptions.add(new OptionItemImpl("3", getLocalizedString(R.string.ML_Heating_Propane), null));
        heatingOptions.add(new OptionItemImpl("4", getLocalizedString(R.string.ML_Heating_Oil), null));
        heatingOptions.add(new OptionItemImpl("5", getLocalizedString(R.string.ML_Heating_Other), null));
        ExSCMTextView heatingView = view.findViewById(R.id.edtHeatingSource);
        // Unlike the text fields, this one has no watcher or validator; its value changes only
        // through the option sheet.
        formField = new FormField(requireActivity(), heatingView);
        formField.setLabel(getLocalizedString(R.string.ML_lowincome_HeatingSource));
        // Shows the title of a heating source picked on an earlier visit; if there is none, the
        // field stays empty.
        if (formState.selectedItem != null) {
            formField.setValue(formState.selectedItem.getTitle());
        }
        formField.setOnClickListener(v -> {
            BottomSheetDialogs.BottomSheetBuilder builder = new BottomSheetDialogs.BottomSheetBuilder();
            builder.setTitle(getLocalizedString(R.string.ML_lowincome_HeatingSource));
            // The current selection is passed with the options, and ItemSelectionListener receives
            // this fragment so the choice can reach it.
            builder.setOptions(heatingOptions, new ItemSelectionListener(this), formState.selectedItem);
            // Uses the child fragment manager, which ties the sheet to this fragment's lifecycle.
            builder.show(getChildFragmentManager());
        });

        ((SCMButton) view.findViewById(R.id.btnNext)).setOnClickListener(new ClickDispatchListener(this, 19));
        ((SCMButton) view.findViewById(R.id.btnPrevious)).setOnClickListener(v -> {
            // Stored before navigating, so the answers survive going back to FORM_ONE and
            // returning here. It is stored even when there is no callback.
            host.formState = formState;
            if (getCallback() != null) {
                getCallback().onResult("FORM_ONE", null);
            }
        });
    }

    /** A typed field seeded from value and kept in step with it. */
    private FormField textField(ExSCMEditText editText, int labelRes, FieldValue value, int inputType, ValidationResult validator) {
        FormField field = new FormField(requireActivity(), editText);
        field.setInputType(inputType, 1);
        field.setLabel(getLocalizedString(labelRes));
        // Shows the saved answer, so returning to this page redisplays what was typed.
        field.setValue(value.value);
        // The single validator is wrapped in a one-element array.
        field.setValidators(new ValidationResult[]{validator});
        field.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Writes every keystroke into the FieldValue held by formState, so the holder
                // always has the current text without reading the views on Next. A null text is
                // stored as "".
                value.value = s != null ? s.toString() : "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Returns the field already wired to value; the caller only stores it.
        return field;
    }
}
