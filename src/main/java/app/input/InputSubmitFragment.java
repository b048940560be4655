package app.input;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.fonticon.FormField;
import app.observer.ClickActionListener;

/**
 * Asks for a choice and a count and hands both to its listener on Submit (ClickActionListener's
 * default branch reads the two fields).
 */
public class InputSubmitFragment extends Fragment {
    /** No shared instance: each screen creates its own (Java reads this field first). */
    public static final InputSubmitFragment INSTANCE = null;

    /** Told what was submitted: the choice, the count (0 when not a number) and the screen. */
    public interface SubmitListener {
        void onSubmit(String selection, int count, InputSubmitFragment fragment);
    }

    public SubmitListener submitListener;
    public FormField selectionField;
    public FormField countInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText selection = new EditText(inflater.getContext());
        root.addView(selection);
        EditText count = new EditText(inflater.getContext());
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(count);
        Button submit = new Button(inflater.getContext());
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(new ClickActionListener(this, 29));
        root.addView(submit);
        selectionField = new FormField(inflater.getContext(), selection);
        countInput = new FormField(inflater.getContext(), count);
        return root;
    }
}
