package unnamed;

import android.app.Activity;

/** The collaborators of a document in a personal or organisation space: people only, no group switch. */
public class OrgSpaceCollaboratorPresenter extends SpaceCollaboratorPresenter {
    final String orgId;

    public OrgSpaceCollaboratorPresenter(SpaceMembersContract.MembersView view, Activity activity, String spaceId, String fileId,
                                         int spaceType, String orgId) {
        super(view, activity, spaceId, fileId, spaceType);
        this.orgId = orgId;
    }

    @Override
    String conversationId() {
        return null;
    }

    @Override
    public boolean isGroupAllUserEditSupported() {
        return false;
    }

    @Override
    public void start() {
        super.start();
        view.setAddGroupVisible(false);
    }
}
