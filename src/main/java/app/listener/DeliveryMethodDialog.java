package app.listener;

import android.os.Bundle;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fonticon.FormField;
import app.observers2.BaseDialogFragment;
import lb.Folder;

/**
 * A dialog that asks for one value: a label, an input field (shown as typed or masked), Cancel and
 * Confirm. Confirm validates when the value is mandatory or typed (ConfirmClickListener) and hands
 * it to the listener; a folder chosen from the dialog also goes to the listener.
 */
public class DeliveryMethodDialog extends BaseDialogFragment {

    public interface Listener {
        void onSelect(Folder folder);

        void onConfirm(String value);
    }

    public static final String ARG_LABEL = "com.pelnelio.scm.extra_field_label";
    public static final String ARG_MANDATORY = "com.pelnelio.scm.extra_has_validation";

    public FormField inputField;
    public boolean isMandatory;
    public boolean isTextVisible;
    public Listener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        isMandatory = args.getBoolean(ARG_MANDATORY, false);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(inflater.getContext());
        label.setText(args.getString(ARG_LABEL, ""));
        EditText edit = new EditText(inflater.getContext());
        Button cancel = new Button(inflater.getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new ActionClickListener(this, 0));
        Button confirm = new Button(inflater.getContext());
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new ConfirmClickListener(this, 0));
        root.addView(label);
        root.addView(edit);
        root.addView(cancel);
        root.addView(confirm);
        inputField = new FormField(inflater.getContext(), edit);
        return root;
    }

    /** Hands the typed value to the listener and closes. */
    public void onConfirm() {
        if (listener != null) {
            listener.onConfirm(inputField != null ? inputField.getInputText() : "");
        }
        dismiss();
    }

    /** After the text was shown or masked: keeps the cursor at the end of the value. */
    public void onInputChanged(DeliveryMethodDialog dialog, String text, boolean visible) {
        if (dialog.inputField != null && dialog.inputField.editText != null) {
            dialog.inputField.editText.setSelection(text.length());
        }
    }
}
