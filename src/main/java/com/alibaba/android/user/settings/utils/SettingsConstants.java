package com.alibaba.android.user.settings.utils;

/** Constants of the settings screens. */
public final class SettingsConstants {

    private SettingsConstants() {
    }

    /** Where the grade (privilege) page was opened from; the page's lwfrom value depends on it. */
    public enum PrivilegeFrom {
        FROM_PRIVILEGE_SETINGS_ICON,
        FROM_PRIVILEGE_SETINGS_TEXT_MORE,
        FROM_PRIVILEGE_DIALOG_LEVEL,
        FROM_PRIVILEGE_DIALOG_UPGRADE,
        FROM_MANAGE_ORG_SETTINGS
    }
}
