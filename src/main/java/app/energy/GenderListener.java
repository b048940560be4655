package app.energy;

import android.widget.RadioGroup;

import com.pelnelio.columbia.R;

/**
 * Stores the gender chosen in the row's radio group in its member (field 6): "M" or "F".
 */
public final class GenderListener implements RadioGroup.OnCheckedChangeListener {
    public final FamilyMembersAdapter adapter;
    public final ItemViewHolder holder;

    public GenderListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        if (checkedId == R.id.radioMale) {
            adapter.items.get(position).getFields().get(6).setValue("M");
        } else if (checkedId == R.id.radioFemale) {
            adapter.items.get(position).getFields().get(6).setValue("F");
        }
    }
}
