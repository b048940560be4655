/*
 * Writes a row's typed text into one field of its member on every change, finding the member by
 * the holder's current adapter position. FirstNameListener and the other name, relationship and
 * social security subclasses only fix fieldIndex.
 */
package app.energy;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps one text field of the row's member (the field at fieldIndex) in step with what is typed,
 * clearing its error.
 */
public class MemberFieldWatcher implements TextWatcher {
    public final FamilyMembersAdapter adapter;
    public final ItemViewHolder holder;
    public final int fieldIndex;

    public MemberFieldWatcher(FamilyMembersAdapter adapter, ItemViewHolder holder, int fieldIndex) {
        this.adapter = adapter;
        this.holder = holder;
        this.fieldIndex = fieldIndex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An invalid position, such as NO_POSITION for a detached row, skips the update. Otherwise
        // null text is stored as an empty string, and hasError is reset on every change.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < adapter.items.size()) {
            adapter.items.get(position).getFields().get(fieldIndex).setValue(s != null ? s.toString() : "");
            adapter.items.get(position).getFields().get(fieldIndex).hasError = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
