/*
 * Drives the permission settings screen. The constructor links the fragment back to this
 * presenter, and start() fetches the access members of the entry named by args and hands them to
 * the fragment. The two open methods build their navigation from the same args. Fetched results
 * reach the fragment only while the activity is alive.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingArgs;
import com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingFragment;
import com.alibaba.dingtalk.cspacebase.space.EditOnlineCollaboratorArgs;

/** Loads the access members of the screen's file or folder and opens the management of its collaborators. */
public class PermissionSettingPresenter {
    /** The access entries that list the members. */
    static final long TYPE_MEMBERS = 1003L;

    final Activity activity;
    final PermissionSettingArgs args;
    final PermissionSettingFragment fragment;

    public PermissionSettingPresenter(Activity activity, PermissionSettingArgs args, PermissionSettingFragment fragment) {
        this.activity = activity;
        this.args = args;
        this.fragment = fragment;
        // The fragment gets its presenter here, so it holds one as soon as the presenter is built.
        fragment.setPresenter(this);
    }

    public void start() {
        ConversationSpaceIdFetcher.getInstance().listAclMembers(args.spaceId, args.dentryId, TYPE_MEMBERS,
                new AsyncCallback<AclMembersModel>() {
                    @Override
                    public void onDataReceived(AclMembersModel model) {
                        // A response that arrives after the activity died is dropped; a null model
                        // still reaches the fragment, as null members and null detail.
                        if (AppUtils.isActivityAlive(activity)) {
                            fragment.showMembers(model == null ? null : model.members, model == null ? null : model.detail);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if (AppUtils.isActivityAlive(activity)) {
                            // On failure the error is shown, and the fragment gets the same null
                            // pair as for a null model.
                            AppUtils.showError(code, reason);
                            fragment.showMembers(null, null);
                        }
                    }

                    @Override
                    public void onProgress(AclMembersModel data, int progress) {
                    }
                });
    }

    /** The collaborators screen of the same file. */
    public void openCollaborators() {
        EditOnlineCollaboratorArgs collaborators = new EditOnlineCollaboratorArgs();
        collaborators.spaceId = args.spaceId;
        collaborators.fileId = args.dentryId;
        collaborators.fileName = args.dentryName;
        collaborators.spaceType = args.spaceType;
        // orgId goes out as text, e.g. 12345 becomes "12345", and dentryId fills fileId.
        collaborators.orgId = String.valueOf(args.orgId);
        collaborators.convId = args.cid;
        AccountUtils.openCollaborators(activity, collaborators);
    }

    /** The admins of the folder, who may change them. */
    public void openAdmins() {
        // The same TYPE_MEMBERS is passed here, and orgId stays numeric.
        AccountUtils.openAclMembers(activity, args.spaceId, args.dentryId, args.orgId, TYPE_MEMBERS, true);
    }
}
