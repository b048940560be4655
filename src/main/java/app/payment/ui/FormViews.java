/*
 * Builds the payment method forms in code. scroll sets up a vertical column inside a ScrollView;
 * field, text, checkBox and button each create one view, append it to that column and return it.
 * The order of the calls is therefore the order on screen. ConfirmFragment wraps its column in
 * onCreateView and fills it later in onViewCreated.
 */
package app.payment.ui;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.fonticon.FormField;

/** Builds the plain form screens of the payment method editors: labelled fields and buttons. */
public final class FormViews {
    private FormViews() {
    }

    /** A scrolling column to put the form in. */
    public static ScrollView scroll(Context context, LinearLayout content) {
        ScrollView scroll = new ScrollView(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is converted to pixels by the display density and cut to an int: density 2.0 gives
        // 32 px, and 2.625 gives 42.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // The column fills the width but wraps its height, so a form taller than the screen
        // scrolls instead of being squeezed.
        scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    /** A text field with a floating hint, added to the column. */
    public static FormField field(LinearLayout content, String hint, int inputType) {
        Context context = content.getContext();
        TextInputLayout layout = new TextInputLayout(context);
        TextInputEditText editText = new TextInputEditText(layout.getContext());
        // An input type of 0 falls back to plain text so the field still takes ordinary typing.
        editText.setInputType(inputType == 0 ? InputType.TYPE_CLASS_TEXT : inputType);
        editText.setSingleLine(true);
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setHint(hint);
        content.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The FormField wraps the whole TextInputLayout; callers set validators, masks, lengths
        // and text through it.
        return new FormField(context, layout);
    }

    static TextView text(LinearLayout content, String text) {
        TextView view = new TextView(content.getContext());
        view.setText(text);
        content.addView(view);
        return view;
    }

    static CheckBox checkBox(LinearLayout content, int id, String text) {
        CheckBox box = new CheckBox(content.getContext());
        box.setId(id);
        box.setText(text);
        content.addView(box);
        return box;
    }

    public static Button button(LinearLayout content, int id, String text, View.OnClickListener listener) {
        Button button = new Button(content.getContext());
        // An id of 0 leaves the button with no id set, so findViewById cannot reach it and only
        // the click listener drives it.
        if (id != 0) {
            button.setId(id);
        }
        button.setText(text);
        button.setOnClickListener(listener);
        content.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
