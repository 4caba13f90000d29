package unnamed;

/**
 * Switches of the profile, organisation-management and security screens, kept with the app's
 * feature switches.
 */
public final class UserConfigSwitch {
    private UserConfigSwitch() {
    }

    private static boolean flag(String name, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(name, def);
    }

    /** The login sends its entrance, and the status dialog allows one more slot. */
    public static boolean isEnabled() {
        return flag("user_login_entrance", true);
    }

    /** The organisation's own switch for the new manager settings; the general one when unset. */
    public static boolean isOrgSwitchOn(long orgId) {
        return flag("org_manager_nav_" + orgId, flag("org_manager_nav", true));
    }

    public static boolean isDeptManagerSwitchOn() {
        return flag("org_dept_manager", true);
    }

    public static boolean isUnifiedRedPointEnabled() {
        return flag("unified_red_point", true);
    }

    public static boolean isMyProfileV2Enabled() {
        return flag("my_profile_v2", true);
    }

    public static boolean isWorkingStatusDialogEnabled() {
        return flag("working_status_dialog", true);
    }

    public static boolean isDeviceSecurityEnabled() {
        return flag("device_security", true);
    }

    public static boolean isSafeSettingsEAppEnabled() {
        return flag("safe_settings_eapp", false);
    }
}
