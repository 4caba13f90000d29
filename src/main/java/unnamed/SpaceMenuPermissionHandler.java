/*
 * Opens permission viewing or setting for the root of a space. Item ids 3030 and 3020 are tracked
 * as set and view, but both take the same path afterwards. For ACL spaces it opens the setting
 * screen built from the dentry when the remote switch allows it, and a flag-based screen
 * otherwise. Any other space opens the space selector.
 */
package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingArgs;

/** 权限查看与设置 */
public final class SpaceMenuPermissionHandler extends SpaceMenuHandler {

    @Override
    protected final void handle(final Context context, SpaceMenuParams params, Object self, SpaceMenuItem item) {
        if (null != item) {
            if (item.id == 3030) {
                SpaceStatUtils.trackAction(null, "PermissionSet");
            } else if (item.id == 3020) {
                SpaceStatUtils.trackAction(null, "PermissionView");
            }
        }

        if (checkAccess(context, params, true)) {
            CallbackProxyFactory.getTracker().ctrlClicked("space_orgfile_permission_root_setting_click");
            final String spaceId = params.dentry.getSpaceId();
            if (AclManager.getInstance().isAclSpace(spaceId)) {
                // The auth key is built for dentry id "0", the same id both permission screens
                // below receive, so the flag describes the space root.
                String key = AclManager.buildAuthKey(spaceId, "0");
                String flag = AclManager.getInstance().resolveAuthFlag(key);
                AclManager.getInstance().resolveAuthFlag(flag);
                // The switch defaults to true, so when no config value is present the detailed
                // setting screen is used.
                boolean permissionSettingEnable = SwitchConfigManager.getInstance().getBoolean("f_conf_space_acl_permission_setting_enable", true);

                if (permissionSettingEnable && AclManager.getInstance().isAclSpace(spaceId)) {
                    PermissionSettingArgs args = new PermissionSettingArgs();
                    args.spaceType = 1;
                    args.spaceId = String.valueOf(spaceId);
                    args.dentryType = params.dentry.getType();
                    args.dentryId = "0";
                    args.dentryName = params.dentry.getName();
                    args.contentType = params.dentry.getContentType();
                    args.extension = params.dentry.getExtension();
                    args.dentryIconResId = DentryTypeUtils.getIconResId(params.dentry);
                    args.orgId = params.orgId;
                    args.cid = params.dentry.getCid();
                    // The flag resolved from the root key decides the mode: holding the
                    // "modifyManager" role gives mode 1, anything else gives 0.
                    args.settingMode = AclManager.getInstance().hasAuthRole(flag, "modifyManager") ? 1 : 0;
                    AccountUtils.openPermissionSetting(context, args);
                } else {
                    AccountUtils.openPermissionSettingByFlag(context, String.valueOf(spaceId), "0", flag, params.orgId);
                }
            } else {
                // A space id that does not parse as a long is passed to the selector as 0.
                AccountUtils.openSpaceSelector(context, null, params.orgId, NumberUtils.parseLong(spaceId, 0));
            }
        }
    }
}
