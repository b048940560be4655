package app.energy;

import com.pelnelio.columbia.R;

/** Stores the physical condition answer chosen in the row's radio group in its member (field 8): "Yes" or "No". */
public final class PhysicalListener extends MemberChoiceListener {
    public PhysicalListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        super(adapter, holder, 8, R.id.radioPhysicalYes, "Yes", R.id.radioPhysicalNo, "No");
    }
}
