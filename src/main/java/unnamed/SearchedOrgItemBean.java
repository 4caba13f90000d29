package unnamed;

import java.util.List;

/** An organisation found by name in the name-card org picker; the typed keywords are marked in its name. */
public class SearchedOrgItemBean implements ViewTypeResolver {
    public String txtDescription;
    public String txtKeywords;
    public List<String> orgTitles;
    public long orgId;
    public boolean last;
    public OrgItemListeners.OnSearchedOrgItemClickListener onSearchedOrgItemClickListener;

    @Override
    public int getViewType(ViewHolderFactory factory) {
        return NameCardViewHolderFactory.TYPE_SEARCHED_ORG;
    }
}
