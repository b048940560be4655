package app.energy;

/** Keeps the relationship of the row's member (field 3) in step with what is typed. */
public final class RelationshipListener extends MemberFieldWatcher {
    public RelationshipListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        super(adapter, holder, 3);
    }
}
