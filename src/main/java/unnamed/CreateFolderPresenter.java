/*
 * Sets up the name screen for a new folder and, once a name is confirmed, adds it under the target
 * folder of the space.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.dingtalk.cspace.functions.editname.SpaceCreateFolderArgs;

/** Names a new folder and makes it in the given folder of the space. */
public class CreateFolderPresenter extends SpaceEditNamePresenter {
    final SpaceCreateFolderArgs args;

    public CreateFolderPresenter(SpaceEditNameContract.View view, Activity activity, SpaceCreateFolderArgs args) {
        super(view, activity);
        this.args = args;
    }

    @Override
    public void start() {
        view.setTitle2(activity.getString(R.string.dt_cspace_new_folder));
        view.setHint(activity.getString(R.string.dt_cspace_new_folder));
        view.setConfirmLabel(activity.getString(R.string.sure));
    }

    @Override
    void carryOut(String name) {
        // The name is sent as typed, with no extension added; the finishing callback is typed for
        // a DentryModel result.
        ConversationSpaceIdFetcher.getInstance().addFolder(args.spaceId, args.folderId, name,
                this.<com.alibaba.alimei.cspace.model.DentryModel>finishing());
    }
}
