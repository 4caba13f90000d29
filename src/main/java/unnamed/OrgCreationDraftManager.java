package unnamed;

import com.alibaba.android.user.contact.orgcreation.models.OrgCreation;

/** Keeps the one organisation draft that the creation steps share, with the uid of the user who began it. */
public final class OrgCreationDraftManager {
    private static final OrgCreationDraftManager INSTANCE = new OrgCreationDraftManager();

    public OrgCreation orgCreation;
    public long uid;

    private OrgCreationDraftManager() {
    }

    public static OrgCreationDraftManager getInstance() {
        return INSTANCE;
    }

    /** The draft, or null when none was begun or another user began it. */
    public OrgCreation getOrgCreation() {
        if (orgCreation != null && uid != AppContextHolder.getInstance().userContext.getCurrentUid()) {
            return null;
        }
        return orgCreation;
    }
}
