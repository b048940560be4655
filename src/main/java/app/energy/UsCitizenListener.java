package app.energy;

import android.widget.RadioGroup;

import com.pelnelio.columbia.R;

/**
 * Stores the US citizenship chosen in the row's radio group in its member (field 7): "Yes" or "No".
 */
public final class UsCitizenListener implements RadioGroup.OnCheckedChangeListener {
    public final FamilyMembersAdapter adapter;
    public final ItemViewHolder holder;

    public UsCitizenListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        if (checkedId == R.id.radioUsYes) {
            adapter.items.get(position).getFields().get(7).setValue("Yes");
        } else if (checkedId == R.id.radioUsNo) {
            adapter.items.get(position).getFields().get(7).setValue("No");
        }
    }
}
