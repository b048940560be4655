package app.energy;

import com.pelnelio.columbia.R;

/** Stores the US citizenship chosen in the row's radio group in its member (field 7): "Yes" or "No". */
public final class UsCitizenListener extends MemberChoiceListener {
    public UsCitizenListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        super(adapter, holder, 7, R.id.radioUsYes, "Yes", R.id.radioUsNo, "No");
    }
}
