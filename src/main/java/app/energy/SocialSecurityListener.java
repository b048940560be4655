package app.energy;

/** Keeps the social security number of the row's member (field 4) in step with what is typed. */
public final class SocialSecurityListener extends MemberFieldWatcher {
    public SocialSecurityListener(FamilyMembersAdapter adapter, ItemViewHolder holder) {
        super(adapter, holder, 4);
    }
}
