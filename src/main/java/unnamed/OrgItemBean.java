package unnamed;

/** One of the user's own organisations in the name-card org picker. */
public class OrgItemBean implements ViewTypeResolver {
    public String orgName;
    public long orgId;
    public String orgMediaId;
    public boolean orgAuthed;
    public int orgAuthLevel;
    public boolean isFirst;
    public boolean selected;
    /** Whether the divider under the row shows (all rows but the last). */
    public boolean visible;
    public OrgItemListeners.OnOrgItemSelectedListener onOrgItemSelectedListener;

    @Override
    public int getViewType(ViewHolderFactory factory) {
        return NameCardViewHolderFactory.TYPE_ORG;
    }
}
