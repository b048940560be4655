package app.energy;

/** Keeps the middle name of the row's member (field 1) in step with what is typed. */
public final class MiddleNameListener extends MemberFieldWatcher {
    public MiddleNameListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        super(adapter, holder, 1);
    }
}
