package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.settings.CloudSetting;

/**
 * The calendar's own switches, kept as "1"/"0" cloud settings of the "calendar_function" module.
 * The feature switches count as on until they are turned off; the hide modes as off until turned on.
 */
public final class CalendarSettingStore {
    private static final String MODULE = "calendar_function";

    private CalendarSettingStore() {
    }

    public static boolean isAliMailShareEnabled() {
        return isOnUnlessOff("c_setting_alimei_share");
    }

    public static boolean isSystemEventEnabled() {
        return isOnUnlessOff("c_setting_system");
    }

    public static boolean isSystemEventNoticeEnabled() {
        return isOnUnlessOff("c_setting_system_notice");
    }

    public static boolean isJournalEnabled() {
        return isOnUnlessOff("c_setting_journal");
    }

    public static boolean isHideRejectEnabled() {
        return "1".equals(get("c_setting_hide_reject"));
    }

    public static boolean isHideCancelEnabled() {
        return "1".equals(get("c_setting_hide_cancel"));
    }

    public static void setHideCancelEnabled(boolean enabled) {
        CloudSettingManager.getInstance().setSetting(MODULE, "c_setting_hide_cancel", enabled ? "1" : "0",
                CloudSetting.EffectScopeType.ALL);
    }

    private static boolean isOnUnlessOff(String name) {
        String value = get(name);
        return TextUtils.isEmpty(value) || !"0".equals(value);
    }

    private static String get(String name) {
        return CloudSettingManager.getInstance().getSetting(MODULE, name);
    }
}
