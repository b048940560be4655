/*
 * Reads the form's identifiers from the arguments in onCreate, creates the GarvaVioViewModel and
 * registers five observers on its live data, then asks for the form template whenever the view is
 * created. The values map is the shared state: applyFields seeds it, applyValue and each field
 * widget's listener write into it, and save and submit send it. updateView rebuilds every field
 * widget from sections, reading values back, so edits survive a redraw. viewModel must be set by
 * initViewModel before observeViewModel, the save button or loadForm run, since each uses it
 * without a null check.
 */
package app.servicerequest;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.columbia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dialogs.NoConnectionDialogFragment;
import app.observers2.BaseFragment;
import app.observers2.ToolbarConfig;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;
import energysaving.FieldValue;
import formfield.FormFieldView;
import garvavio.GarvaVioFieldData;
import garvavio.GarvaVioSection;
import garvavio.GarvaVioViewModel;
import options.Option;

/**
 * A dynamic (GarvaVio) form: service and Connect-Me requests, programme and rebate enrolment,
 * About-my-home, the outage report. The form's fields come from the server for the form named by
 * the arguments (see GarvaVioActivity.createBundle); a saved draft is filled in again. Each field
 * is shown by its type (header, label, checkbox, text); submit checks the required fields and
 * sends the values, save keeps them as a draft. The outcome is shown with showResult.
 */
public final class ServiceRequestFragment extends BaseFragment {
    public static final int REQUEST_CODE = 1001;

    public GarvaVioViewModel viewModel;
    public final ArrayList<GarvaVioSection> sections = new ArrayList<>();
    /** The fields of each child form loaded so far, by key. */
    public final Map<String, ArrayList> childFormTemplates = new HashMap<>();
    /**
     * Acts as a once-only guard: Set.add returns false for a duplicate, so a given key triggers
     * its request at most once per fragment instance.
     */
    public final Set<String> pendingForms = new HashSet<>();
    public String pendingKey = "";
    public final ArrayList<Option> options = new ArrayList<>();
    public String formName = "";
    public String categoryCode = "";
    public String selectedId = "";
    public String contextId = "";
    public String contextMenu = "";
    public String programId = "";
    public String title = "";
    public FormFieldView formField;
    /**
     * Maps field id to its current value; LinkedHashMap keeps first-insertion order, so values are
     * sent in the order their fields were first seen.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_request, container, false);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // An empty title from the arguments falls back to the localized topic label.
        return createToolbarConfig(title.isEmpty() ? getLocalizedString(R.string.ML_CONNECTME_Lbl_Topic) : title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Each key defaults to an empty string when absent; with no arguments at all, every
        // identifier stays empty.
        if (arguments != null) {
            formName = arguments.getString("com.pelnelio.scm.KEY_MODULE_ID", "");
            contextId = arguments.getString(GarvaVioActivity.KEY_CONTEXT_ID, "");
            contextMenu = arguments.getString(GarvaVioActivity.KEY_CONTEXT_MENU, "");
            programId = arguments.getString(GarvaVioActivity.KEY_PROGRAM_ID, "");
            categoryCode = arguments.getString(GarvaVioActivity.KEY_CATEGORY, "");
            title = arguments.getString(GarvaVioActivity.KEY_PRIMARY_DATA, "");
        }
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(GarvaVioViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // The fragment itself is the lifecycle owner, so these observers stay registered until the
        // fragment is destroyed, not just its view.
        viewModel.templateData.observe(this, new ResponseObserver(this, 0));
        viewModel.saveResult.observe(this, new ResponseObserver(this, 1));
        viewModel.errorLiveData.observe(this, new ResponseObserver(this, 2));
        viewModel.submitResult.observe(this, new MessageObserver(this, 1));
        viewModel.savedValues.observe(this, new FormTemplateObserver(this, 0));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // formField is null until this point, which is why selectOption checks it before setting
        // the header.
        formField = new FormFieldView(view);
        formField.setHeaderTitle(title);
        formField.submitButton.setOnClickListener(v -> submit());
        // The save button is optional; a layout without it leaves save null and no listener is
        // set.
        View save = view.findViewById(R.id.btnSaveForm);
        if (save != null) {
            save.setOnClickListener(v -> {
                showProgress();
                // Unlike submit, save sends the values without checking the required fields.
                viewModel.save(formName, categoryCode, programId, contextId, values);
            });
        }
        // Runs on every view creation, so a recreated view asks for the template again.
        loadForm();
    }

    public void loadForm() {
        showProgress();
        viewModel.loadTemplate(formName, categoryCode, programId, contextId);
    }

    public void dismissProgress() {
        hideProgress();
    }

    /** Sends again the request the tag names: the retry of a failed submit, save or form load. */
    public void handleTagEvent(String tag) {
        // Matching is exact and case-sensitive; any other tag, including null, falls through to
        // reloading the form.
        if ("SUBMIT_DYNAMIC_FORM".equals(tag)) {
            submit();
        } else if ("SAVE_DYNAMIC_FORM".equals(tag)) {
            showProgress();
            viewModel.save(formName, categoryCode, programId, contextId, values);
        } else {
            loadForm();
        }
    }

    /** Runs the action now, or after the connection is back. */
    public void executeWhenReady(NoConnectionDialogFragment.RetryListener listener) {
        postAction(listener);
    }

    /** Takes the fields' own values, and asks for a saved draft's values once the fields are in. */
    public void applyFields(List<?> fields) {
        for (Object item : fields) {
            GarvaVioFieldData field = (GarvaVioFieldData) item;
            // Values already held, from user edits or a draft, are never overwritten: if id x
            // holds "abc", a later field for x with value "" leaves "abc".
            if (!values.containsKey(field.id)) {
                values.put(field.id, field.value);
            }
        }
        // The guard is tested last, so the "saved" key is only used up when the other three
        // conditions pass and the draft is really requested.
        if (!contextMenu.isEmpty() && !contextId.isEmpty() && formName.startsWith("DYNAMIC_FORM") && pendingForms.add("saved")) {
            viewModel.loadSavedValues(contextId);
        }
    }

    public void applyValue(GarvaVioFieldData field, FieldValue value) {
        // Writing to both the field and the map keeps a rebuild and a submit consistent with the
        // chosen value.
        field.setFieldValue(field.id, value.value);
        values.put(field.id, value.value);
    }

    public void refreshDependencies() {
        updateView();
    }

    public void selectOption(Option option) {
        selectedId = String.valueOf(option.id);
        if (formField != null) {
            formField.setHeaderTitle(option.key);
        }
    }

    /** Shows every field of every section by its type. */
    public void updateView() {
        // After the view is destroyed there is nothing to draw into, so the call returns without
        // changes.
        LinearLayout container = getView() != null ? getView().findViewById(R.id.llFormFields) : null;
        if (container == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate widgets.
        container.removeAllViews();
        for (GarvaVioSection section : sections) {
            for (GarvaVioFieldData field : section.fields) {
                // A field without settings is treated as enabled; only an explicit disabled flag
                // hides it.
                if (field.settings != null && !field.settings.enabled) {
                    continue;
                }
                container.addView(fieldView(field));
            }
        }
    }

    private View fieldView(GarvaVioFieldData field) {
        // Required fields get a marker, for example "Phone" becomes "Phone *"; headers and labels
        // still show the plain text.
        String label = field.label + (field.required ? " *" : "");
        if ("checkbox".equalsIgnoreCase(field.type)) {
            CheckBox checkBox = new CheckBox(requireContext());
            checkBox.setText(label);
            // Only the exact value "1" checks the box; null or any other value leaves it
            // unchecked, and toggling stores "1" or "0".
            checkBox.setChecked("1".equals(values.get(field.id)));
            checkBox.setOnCheckedChangeListener((button, checked) -> values.put(field.id, checked ? "1" : "0"));
            return checkBox;
        }
        // The checkbox test comes first, so a checkbox type is never drawn as a header.
        if ("label".equalsIgnoreCase(field.type) || field.settings.isHeader || field.settings.isSectionHeader) {
            TextView text = new TextView(requireContext());
            text.setText(field.label);
            return text;
        }
        EditText input = new EditText(requireContext());
        input.setHint(label);
        // The text is set before the watcher is added, so filling in the stored value does not
        // write back into the map.
        input.setText(values.get(field.id));
        // Textareas get multi-line input at least three lines tall; every other type keeps the
        // default input type.
        if ("textarea".equalsIgnoreCase(field.type)) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            input.setMinLines(3);
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The map is updated on every change, so no separate read of the widgets is needed
                // at submit.
                values.put(field.id, s != null ? s.toString() : "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // the label above its field
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        title.setText(label);
        row.addView(title);
        row.addView(input);
        return row;
    }

    /** Sends the values once every required field has one. */
    public void submit() {
        // Sections and fields are checked in order, and only the first empty required field is
        // reported; whitespace-only counts as empty, so "  " trims to "" and fails.
        for (GarvaVioSection section : sections) {
            for (GarvaVioFieldData field : section.fields) {
                String value = values.get(field.id);
                if (field.required && (value == null || value.trim().isEmpty())) {
                    showMessage(getLocalizedString(R.string.ML_FAILURE), field.label, false);
                    return;
                }
            }
        }
        showProgress();
        viewModel.submit(formName, categoryCode, programId, contextId, values);
    }

    /** Shows the outcome (title, header and message); the form closes once it is dismissed. */
    public void showResult(String title, String header, String message) {
        // An empty header leaves just the message; otherwise the two are joined by a newline, so
        // "Done" and "Ref 12" give "Done\nRef 12".
        showMessage(title, header.isEmpty() ? message : header + "\n" + message, true);
    }
}
