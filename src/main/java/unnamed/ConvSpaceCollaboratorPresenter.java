package unnamed;

import android.app.Activity;

/**
 * The collaborators of a document in a conversation's space: its group conversation's members
 * can all be allowed to edit at once, and group conversations can be added.
 */
public class ConvSpaceCollaboratorPresenter extends SpaceCollaboratorPresenter {
    final String fileName;
    final String convId;
    final String msgId;

    public ConvSpaceCollaboratorPresenter(SpaceMembersContract.MembersView view, Activity activity, String spaceId, String fileId,
                                          int spaceType, String fileName, String convId, String msgId) {
        super(view, activity, spaceId, fileId, spaceType);
        this.fileName = fileName;
        this.convId = convId;
        this.msgId = msgId;
    }

    @Override
    String conversationId() {
        return convId;
    }

    @Override
    public boolean isGroupAllUserEditSupported() {
        return convId != null && !convId.isEmpty() && SpaceTypeUtils.isGroupSpace(spaceType);
    }
}
