package app.energy;

import com.pelnelio.columbia.R;

/** Stores the gender chosen in the row's radio group in its member (field 6): "M" or "F". */
public final class GenderListener extends MemberChoiceListener {
    public GenderListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        super(adapter, holder, 6, R.id.radioMale, "M", R.id.radioFemale, "F");
    }
}
