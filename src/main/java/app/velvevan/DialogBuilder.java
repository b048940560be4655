package app.velvevan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog asking for one value (a nickname, a phone number...): a title, a prefilled text field,
 * Save and Cancel. Save checks the field is not empty (and, for a number field, that it has ten
 * digits) and hands the value to the listener, which closes the dialog when it is done with it.
 */
public class DialogBuilder extends DialogFragment {

    /** Hears the saved value; listeners name the method either way. */
    public interface EditDialogListener {
        /** A listener that only takes the value (onSelect) has its dialog closed; one that overrides onSave closes it. */
        default void onSave(String itemType, String value, DialogFragment dialog) {
            onSelect(itemType, value, dialog);
            dialog.dismiss();
        }

        default void onSelect(String itemType, String value, DialogFragment dialog) {
        }
    }

    /** What the dialog shows and who hears the value. */
    public static class DialogBuilderStep {
        public final String itemType;
        public String title;
        public String value;
        public String hint;
        public String message;
        public String emptyError;
        public String invalidError;
        public int inputType = android.text.InputType.TYPE_CLASS_TEXT;
        public boolean cancelable = true;

        public DialogBuilderStep(String itemType) {
            this.itemType = itemType != null ? itemType : "";
        }

        public DialogBuilderStep() {
            this("");
        }

        /** Kotlin default-arguments constructor: bit 0 takes an empty item type. */
        public DialogBuilderStep(String itemType, int mask) {
            this((mask & 1) != 0 ? "" : itemType);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setInitialValue(String value) {
            setValue(value);
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setEmptyError(String error) {
            this.emptyError = error;
        }

        public void setInvalidError(String error) {
            this.invalidError = error;
        }

        /** The message shown for an empty or invalid value. */
        public void setErrorMessage(String error) {
            this.emptyError = error;
            this.invalidError = error;
        }

        /** An android.text.InputType, or a small code: 3 phone, 6 number. */
        public void setInputType(int inputType) {
            this.inputType = inputType;
        }

        public DialogBuilder show(FragmentManager fragmentManager, EditDialogListener listener) {
            DialogBuilder dialog = new DialogBuilder();
            dialog.step = this;
            dialog.listener = listener;
            dialog.setCancelable(cancelable);
            dialog.show(fragmentManager, "DialogBuilder");
            return dialog;
        }
    }

    public DialogBuilderStep step = new DialogBuilderStep();
    public EditDialogListener listener;
    private EditText field;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("DialogBuilder.itemType")) {
            step = new DialogBuilderStep(savedInstanceState.getString("DialogBuilder.itemType"));
            step.title = savedInstanceState.getString("DialogBuilder.title");
            step.value = savedInstanceState.getString("DialogBuilder.value");
            step.hint = savedInstanceState.getString("DialogBuilder.hint");
            step.message = savedInstanceState.getString("DialogBuilder.message");
            step.emptyError = savedInstanceState.getString("DialogBuilder.emptyError");
            step.invalidError = savedInstanceState.getString("DialogBuilder.invalidError");
            step.inputType = savedInstanceState.getInt("DialogBuilder.inputType", step.inputType);
            // Each listener is built around the screen that opened the dialog (its parent
            // fragment), so it is built again around the recreated one.
            if (listener == null && getParentFragment() != null) {
                try {
                    listener = (EditDialogListener) Class.forName(savedInstanceState.getString("DialogBuilder.listener"))
                            .getConstructor(getParentFragment().getClass()).newInstance(getParentFragment());
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // Without a listener, Save only closes the dialog.
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("DialogBuilder.itemType", step.itemType);
        outState.putString("DialogBuilder.title", step.title);
        outState.putString("DialogBuilder.value", field != null && field.getText() != null ? field.getText().toString() : step.value);
        outState.putString("DialogBuilder.hint", step.hint);
        outState.putString("DialogBuilder.message", step.message);
        outState.putString("DialogBuilder.emptyError", step.emptyError);
        outState.putString("DialogBuilder.invalidError", step.invalidError);
        outState.putInt("DialogBuilder.inputType", step.inputType);
        if (listener != null) {
            outState.putString("DialogBuilder.listener", listener.getClass().getName());
        }
    }

    private boolean isNumber() {
        int type = step.inputType;
        return type == 6 || type == android.text.InputType.TYPE_CLASS_PHONE || type == android.text.InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        field = new EditText(requireContext());
        field.setInputType(isNumber() ? android.text.InputType.TYPE_CLASS_PHONE : step.inputType);
        if (isNumber()) {
            field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        field.setHint(step.hint);
        field.setText(step.value);
        FrameLayout container = new FrameLayout(requireContext());
        int pad = Math.round(20 * getResources().getDisplayMetrics().density);
        container.setPadding(pad, pad / 2, pad, 0);
        container.addView(field);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(step.title)
                .setMessage(step.message)
                .setView(container)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> dismiss())
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> save()));
        return dialog;
    }

    private void save() {
        String text = field.getText() != null ? field.getText().toString().trim() : "";
        if (text.isEmpty()) {
            field.setError(step.emptyError != null ? step.emptyError : "Please enter a value.");
            return;
        }
        if (isNumber() && text.replaceAll("[^0-9]", "").length() != 10) {
            field.setError(step.invalidError != null ? step.invalidError : "Please enter a valid value.");
            return;
        }
        if (listener != null) {
            listener.onSave(step.itemType, text, this);
        } else {
            dismiss();
        }
    }
}
