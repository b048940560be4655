package app.energy;

import android.widget.RadioGroup;

import com.pelnelio.columbia.R;

/**
 * Stores the physical condition answer chosen in the row's radio group in its member (field 8): "Yes" or "No".
 */
public final class PhysicalListener implements RadioGroup.OnCheckedChangeListener {
    public final FamilyMembersAdapter adapter;
    public final ItemViewHolder holder;

    public PhysicalListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        if (checkedId == R.id.radioPhysicalYes) {
            adapter.items.get(position).getFields().get(8).setValue("Yes");
        } else if (checkedId == R.id.radioPhysicalNo) {
            adapter.items.get(position).getFields().get(8).setValue("No");
        }
    }
}
