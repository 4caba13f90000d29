/*
 * Menu action and shared static helper that open either the collaborator list or the
 * permission-setting screen for a file. inviteEditCollaborator logs a click chosen by pageTag and
 * fills two argument objects from the same DentryModel. When no conversation id is given, it falls
 * back to the space's conversation id. It then passes both objects to dispatchPermissionSetting,
 * which picks the screen from remote switches, a permission check and the space type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingArgs;
import com.alibaba.dingtalk.cspacebase.space.EditOnlineCollaboratorArgs;

/**
 * more menu
 * invite edit collaborator
 */
public final class SpaceMenuEditInviteHandler extends SpaceMenuHandler {

    @Override
    protected final void execute(Context context, SpaceMenuParams params, Object anchor) {
        // This passes true to the precondition check; afterwards the context is cast to Activity
        // for the call below.
        if (!checkPrecondition(context, params, true)) {
            return;
        }

        // invite edit collaborator
        inviteEditCollaborator((Activity) context, params.dentryModel, params.spaceType,
            params.orgId, params.conversationId, params.msgId, params.pageTag);
    }

    /**
     * Static, so the fetch callback in SpaceMenuEditInviteHandler$1 can call it without a handler
     * instance. pageTag 2 logs the file-list invite click, pageTag 1 logs the preview invite
     * click, and any other value logs nothing.
     */
    public static void inviteEditCollaborator(Context context, final DentryModel dentry, int spaceType, long orgId, String msgConversationId, String msgId, int pageTag) {
        if (context == null || dentry == null) {
            AppUtils.showToast(R.string.dt_cspace_invalid_param_tip);
            return;
        }

        // invite edit collaborator
        if (pageTag == 2) {
            CallbackProxyFactory.getTracker().ctrlClicked("space_fileslist_more_online_edit_invite");
        } else if (pageTag == 1) {
            CallbackProxyFactory.getTracker().ctrlClicked("cspace_file_mobile_preview_invite");
        }
        // The spaceType argument is only one input to resolveSpaceType, alongside the dentry's own
        // belong value. Both argument objects receive the same resolved type.
        final EditOnlineCollaboratorArgs args = new EditOnlineCollaboratorArgs();
        args.spaceId = dentry.getSpaceId();
        args.fileId = dentry.getServerId();
        args.fileName = dentry.getName();
        args.convId = msgConversationId;
        args.spaceType = SpaceTypeUtils.resolveSpaceType(dentry.getSpaceTypeBelong(), spaceType);
        args.msgId = msgId;
        args.orgId = String.valueOf(orgId);
        // identifier is the current time in milliseconds as a decimal string, so each call
        // produces a new value.
        args.identifier = String.valueOf(System.currentTimeMillis());
        // An empty or null conversation id is replaced by the one ConversationHelper maps to this
        // space.
        if (TextUtils.isEmpty(args.convId)) {
            args.convId = ConversationHelper.getInstance().getConversationId(args.spaceId);
        }
        // permission arg
        final PermissionSettingArgs arg = new PermissionSettingArgs();
        arg.spaceType = SpaceTypeUtils.resolveSpaceType(dentry.getSpaceTypeBelong(), spaceType);
        arg.spaceId = dentry.getSpaceId();
        arg.dentryType = dentry.getType();
        arg.dentryId = dentry.getServerId();
        arg.dentryName = dentry.getName();
        arg.contentType = dentry.getContentType();
        arg.extension = dentry.getExtension();
        arg.dentryIconResId = DentryTypeUtils.getIconResId(dentry);
        arg.orgId = orgId;
        arg.cid = dentry.getCid();
        // settingMode is fixed at 1 for this flow.
        arg.settingMode = 1;
        dispatchPermissionSetting(context, args, arg);
    }

    /**
     * Opens at most one screen, checking in this order. First, the collaborator list when
     * collaborator args exist and the ACL switch is off. Next, permission settings when
     * SpacePermissionChecker allows it. Then permission settings for personal or organization
     * spaces, provided the second switch is on and the space is supported. Last, the collaborator
     * list for any remaining non-null collaborator. A null collaborator that fails the checker
     * opens nothing.
     */
    public static void dispatchPermissionSetting(Context context, EditOnlineCollaboratorArgs collaborator,
                                                 PermissionSettingArgs arg) {
        if (context == null) {
            return;
        }
        // Both switches default to true when unset, so by default this first branch is skipped.
        if (collaborator != null && !SwitchConfigManager.getInstance().getBoolean("f_spcae_acl_file_logic_enable", true)) {
            // acl file logic disabled
            AccountUtils.openCollaborators(context, collaborator);
        } else if (SpacePermissionChecker.shouldOpenSetting(arg)) {
            AccountUtils.openPermissionSetting(context, arg);
        } else if (collaborator != null && (SpaceTypeUtils.isPersonal(collaborator.spaceType) || SpaceTypeUtils.isOrganization(collaborator.spaceType))
                && SwitchConfigManager.getInstance().getBoolean("f_conf_space_acl_permission_setting_enable", true)
                && SpacePermissionHelper.getInstance().isSupported(collaborator.spaceId)) {
            AccountUtils.openPermissionSetting(context, arg);
        } else if (collaborator != null) {
            AccountUtils.openCollaborators(context, collaborator);
        }
    }
}
