/*
 * Shows a list of ContactMethodItem rows plus one trailing slot, all built in code on plain
 * horizontal LinearLayouts. Text edits and tick changes are written straight into the item objects
 * of the given list. Add and remove clicks are only reported to preferenceChangeListener; the
 * adapter never changes the list itself, so the list only changes if the listener updates it and
 * refreshes the adapter.
 */
package app.notification.preference;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.alerts.model.ContactMethodItem;

/**
 * The contacts of one notification channel (1 email, 2 text, 3 voice, 4 WhatsApp): each row edits
 * an address or number, a saved one (priority 3) can be ticked, and any can be removed; the last
 * row adds a contact while there are fewer than maxItems.
 */
public final class PreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the rows added and removed, by channel. */
    public interface PreferenceChangeListener {
        void addPreference(int channel);

        void onPreferenceRemoved(ContactMethodItem preference, int channel);
    }

    public final List<ContactMethodItem> items;
    public final int channel;
    public final int maxItems;
    public PreferenceChangeListener preferenceChangeListener;

    public PreferenceAdapter(List<ContactMethodItem> items, int channel, int maxItems) {
        this.items = items;
        this.channel = channel;
        this.maxItems = maxItems;
    }

    @Override
    public int getItemCount() {
        // One more than the items, for the trailing slot: 2 contacts give 3 positions, and the
        // third is the add slot.
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A single view type serves both row kinds, because every child view is created in
        // onBindViewHolder.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Rows are recycled, so children from the previous bind are dropped before the new ones
        // are added.
        row.removeAllViews();
        if (position == items.size()) {
            // At the limit the slot binds as an empty row: with maxItems 3 and 3 items, position 3
            // shows no button.
            if (items.size() < maxItems) {
                Button add = new Button(row.getContext());
                add.setText("+");
                add.setOnClickListener(v -> {
                    // With no listener set, add and remove clicks do nothing.
                    if (preferenceChangeListener != null) {
                        preferenceChangeListener.addPreference(channel);
                    }
                });
                row.addView(add);
            }
            return;
        }
        ContactMethodItem item = items.get(position);
        if (item.priority == 3) {
            CheckBox selected = new CheckBox(row.getContext());
            selected.setChecked(item.isSelected);
            // The tick is stored on the item at once, with no listener call.
            selected.setOnCheckedChangeListener((button, checked) -> item.isSelected = checked);
            row.addView(selected);
        }
        EditText input = new EditText(row.getContext());
        input.setHint(item.note);
        // The text is set before the watcher is attached, so filling the field does not trigger a
        // write back to the item.
        input.setText(item.contactInformation);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.contactInformation = s.toString();
            }
        });
        // A width of zero with weight 1 lets the field take the room left between the optional
        // checkbox and the remove button.
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button remove = new Button(row.getContext());
        remove.setText("-");
        remove.setOnClickListener(v -> {
            if (preferenceChangeListener != null) {
                preferenceChangeListener.onPreferenceRemoved(item, channel);
            }
        });
        row.addView(remove);
    }
}
