package app.energy;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the last name of the row's member (field 2) in step with what is typed.
 */
public final class LastNameListener implements TextWatcher {
    public final FamilyMembersAdapter adapter;
    public final ItemViewHolder holder;

    public LastNameListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < adapter.items.size()) {
            adapter.items.get(position).getFields().get(2).setValue(s != null ? s.toString() : "");
            adapter.items.get(position).getFields().get(2).hasError = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
