/*
 * Fills the shared edit-name screen with a rename title, the folder's current name and a confirm
 * label. On confirm, it sends the new name to the space service for the conversation's folder. A
 * space id that doesn't parse becomes 0, and the service's answer goes to the presenter's
 * finishing callback.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.dingtalk.cspace.functions.editname.SpaceRenameCoFolderArgs;

/** Renames the co-folder (shared folder) of a conversation. */
public class RenameCoFolderPresenter extends SpaceEditNamePresenter {
    final SpaceRenameCoFolderArgs args;

    public RenameCoFolderPresenter(SpaceEditNameContract.View view, Activity activity, SpaceRenameCoFolderArgs args) {
        super(view, activity);
        this.args = args;
    }

    @Override
    public void start() {
        view.setTitle2(activity.getString(R.string.dt_cspace_rename));
        view.setName(args.name);
        view.setConfirmLabel(activity.getString(R.string.sure));
    }

    @Override
    void carryOut(String name) {
        ConversationSpaceIdFetcher.getInstance().spaceService.modifyCoFolderName(NumberUtils.parseLong(args.spaceId, 0L), args.conversationId,
                name, new ModifyCoFolderNameCallback(ConversationSpaceIdFetcher.getInstance(), this.<Object>finishing()));
    }
}
