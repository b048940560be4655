/*
 * Turns a checked radio button into a stored answer. On each change it looks up the row's current
 * position and writes firstValue or secondValue into field fieldIndex of that member.
 * GenderListener, UsCitizenListener and PhysicalListener are thin subclasses that fix the index,
 * ids and values; for example, GenderListener stores "M" in field 6 for radioMale.
 */
package app.energy;

import android.widget.RadioGroup;

/**
 * Stores the answer chosen in one of the row's two-button radio groups in its member (the field at
 * fieldIndex): firstValue for the button firstId, secondValue for secondId.
 */
public class MemberChoiceListener implements RadioGroup.OnCheckedChangeListener {
    public final FamilyMembersAdapter adapter;
    public final ItemViewHolder holder;
    private final int fieldIndex;
    private final int firstId;
    private final String firstValue;
    private final int secondId;
    private final String secondValue;

    public MemberChoiceListener(FamilyMembersAdapter adapter, ItemViewHolder holder, int fieldIndex,
            int firstId, String firstValue, int secondId, String secondValue) {
        this.adapter = adapter;
        this.holder = holder;
        this.fieldIndex = fieldIndex;
        this.firstId = firstId;
        this.firstValue = firstValue;
        this.secondId = secondId;
        this.secondValue = secondValue;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Read at each change so the answer follows the row after insertions or removals.
        // NO_POSITION (-1) for a detached row, or an index past the list, returns without writing.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        // Any other id, such as -1 after the group's check is cleared, matches neither branch and
        // leaves the stored answer as it was.
        if (checkedId == firstId) {
            adapter.items.get(position).getFields().get(fieldIndex).setValue(firstValue);
        } else if (checkedId == secondId) {
            adapter.items.get(position).getFields().get(fieldIndex).setValue(secondValue);
        }
    }
}
