package app.energy;

/** Keeps the first name of the row's member (field 0) in step with what is typed. */
public final class FirstNameListener extends MemberFieldWatcher {
    public FirstNameListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        super(adapter, holder, 0);
    }
}
