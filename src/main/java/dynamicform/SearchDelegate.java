/*
 * Row delegate for a list adapter. isForViewType claims a position whose item is a
 * SearchModuleData, onCreateViewHolder builds a label-over-input row in code, and onBindViewHolder
 * fills that row from the item's RegistrationData and wires its listeners. The holder keeps the
 * single TextWatcher of its current bind, so a recycled row never reports edits to two items.
 */
package dynamicform;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ModuleItem;
import registration.RegistrationData;

/**
 * A text field of a form screen: its label and a one-line input. Each change is handed to the
 * row's text listener; for a "search" field the keyboard's search key also starts a search
 * through the search callback.
 */
public final class SearchDelegate extends AdapterDelegate<List<Object>> {

    /** Hears a search started from a field, or its text cleared. */
    public interface SearchCallback {
        void onSearchCleared(RegistrationData registrationData, String searchText);

        void onSearch(RegistrationData registrationData, String searchText);
    }

    /** Hears each change of a field's text. */
    public interface TextListener {
        void onTextChanged(RegistrationData registrationData, String text);
    }

    /**
     * The row's item. textListener may be null and is checked before each call; searchCallback may
     * be null and is reached only after isSearch has checked it.
     */
    public static final class SearchModuleData implements ModuleItem {
        public final RegistrationData data;
        public final SearchCallback searchCallback;
        public final TextListener textListener;

        public SearchModuleData(RegistrationData data, SearchCallback searchCallback, TextListener textListener) {
            this.data = data;
            this.searchCallback = searchCallback;
            this.textListener = textListener;
        }

        /**
         * True only for a type of "search" in any letter case with a callback set; e.g. type
         * "Search" with a null callback gives false, so the keyboard shows Next and its search key
         * is ignored.
         */
        public boolean isSearch() {
            return "search".equalsIgnoreCase(data.type) && searchCallback != null;
        }
    }

    public static final class SearchViewHolder extends BaseViewHolder {
        public final TextView labelView;
        public final EditText inputView;
        /**
         * The watcher added by the last bind, or null before the first; held so the next bind can
         * remove it.
         */
        public TextWatcher watcher;

        public SearchViewHolder(LinearLayout row, TextView labelView, EditText inputView) {
            super(row);
            this.labelView = labelView;
            this.inputView = inputView;
        }
    }

    @Override
    public boolean isForViewType(List<Object> items, int position) {
        return items.get(position) instanceof SearchModuleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, rounded: at density 2.0 that is 32 px left and right and 16 px top and
        // bottom.
        int pad = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(parent.getContext());
        EditText input = new EditText(parent.getContext());
        input.setSingleLine(true);
        row.addView(label);
        row.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SearchViewHolder(row, label, input);
    }

    @Override
    public void onBindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The casts hold because isForViewType matched this position and onCreateViewHolder made
        // this holder type; any other item would throw ClassCastException.
        final SearchModuleData item = (SearchModuleData) items.get(position);
        final SearchViewHolder row = (SearchViewHolder) holder;
        final RegistrationData data = item.data;
        // The previous row's watcher goes first, so setting this field's text reports nothing.
        if (row.watcher != null) {
            row.inputView.removeTextChangedListener(row.watcher);
        }
        row.labelView.setText(data.label);
        row.inputView.setHint(data.description);
        row.inputView.setEnabled(!data.readOnly);
        // An "email" type, in any letter case, gets the email keyboard; every other type, "search"
        // included, is plain text.
        row.inputView.setInputType("email".equalsIgnoreCase(data.type)
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : InputType.TYPE_CLASS_TEXT);
        row.inputView.setImeOptions(item.isSearch() ? EditorInfo.IME_ACTION_SEARCH : EditorInfo.IME_ACTION_NEXT);
        // Runs while no watcher is attached, so the listener does not hear the bound value as an
        // edit.
        row.inputView.setText(data.getFieldValue().displayValue);
        // A new watcher per bind captures this bind's item and data, so edits go to the item the
        // row now shows.
        row.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text after each edit: typing "ab" reports "a", then "ab"; clearing the
                // field reports "".
                String text = s.toString();
                if (item.textListener != null) {
                    item.textListener.onTextChanged(data, text);
                }
            }
        };
        row.inputView.addTextChangedListener(row.watcher);
        // Setting this listener replaces the one from the previous bind, so unlike the watcher it
        // needs no removal.
        row.inputView.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && item.isSearch()) {
                item.searchCallback.onSearch(data, view.getText().toString());
                // Consumes the search action; any other action, such as Next, returns false and
                // gets the default handling.
                return true;
            }
            return false;
        });
    }
}
