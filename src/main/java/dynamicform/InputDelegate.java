/*
 * Text field rows of the dynamic form. newInputHolder builds a TextInputLayout around a
 * TextInputEditText with the given input type, and InputHolder binds it to one RegistrationData at
 * a time. A single TextWatcher, added when the holder is made, writes each edit into whatever
 * field the holder is bound to at that moment. PasswordDelegate reuses newInputHolder and
 * InputHolder with a password input type.
 */
package dynamicform;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.ModuleItem;
import adapter.BaseViewHolder;
import registration.RegistrationData;

/** A text field row of a dynamic form: the field's label as hint, its answer as the text. */
public class InputDelegate extends AdapterDelegate<List<?>> {

    public static final class InputModule {
        /** The row's item: its field. The middle argument and the mask are the default-argument form. */
        public static final class InputItem implements ModuleItem {
            public final RegistrationData data;

            public InputItem(RegistrationData data, Object unused, int mask) {
                this.data = data;
            }
        }
    }

    /** A row holding one text box; typing writes the answer into the bound field. */
    public static final class InputHolder extends BaseViewHolder {
        public final TextInputLayout layout;
        public final TextInputEditText editText;
        /**
         * This is the field the watcher writes to. bind leaves it null while loading the text, so
         * that loading is not written back.
         */
        public RegistrationData data;

        public InputHolder(TextInputLayout layout, TextInputEditText editText) {
            super(layout);
            this.layout = layout;
            this.editText = editText;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The null check skips edits made before the first bind and the setText that
                    // bind itself performs.
                    if (data != null) {
                        data.update(data.getFieldName(), s.toString());
                        // Both the stored value and the display value receive the same typed
                        // string.
                        data.getFieldValue().displayValue = s.toString();
                    }
                }
            });
        }

        public void bind(RegistrationData field) {
            // This must come first. setText fires afterTextChanged, and with the old reference
            // still set, the field previously bound to this recycled holder would be overwritten
            // with the new field's text.
            data = null;
            layout.setHint(field.label);
            editText.setText(field.getFieldValue().value);
            // Read-only fields still show their value, but the box cannot be edited.
            editText.setEnabled(!field.readOnly);
            // The field is attached only after its text is in place, so from here on only real
            // typing reaches it.
            data = field;
        }
    }

    /** A text box row with the given input type. */
    public static InputHolder newInputHolder(ViewGroup parent, int inputType) {
        TextInputLayout layout = new TextInputLayout(parent.getContext());
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The edit text is built from the layout's context and added as its child, so the hint set
        // on the layout applies to it.
        TextInputEditText editText = new TextInputEditText(layout.getContext());
        editText.setInputType(inputType);
        layout.addView(editText);
        return new InputHolder(layout, editText);
    }

    @Override
    public boolean isItemType(List<?> items, int position) {
        return items.get(position) instanceof InputModule.InputItem;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // Plain rows use the bare text class. PasswordDelegate passes a password variation
        // instead.
        return newInputHolder(parent, InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void bindItem(List<?> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ((InputHolder) holder).bind(((InputModule.InputItem) items.get(position)).data);
    }
}
