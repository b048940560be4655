package app.energy;

/** Keeps the last name of the row's member (field 2) in step with what is typed. */
public final class LastNameListener extends MemberFieldWatcher {
    public LastNameListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        super(adapter, holder, 2);
    }
}
