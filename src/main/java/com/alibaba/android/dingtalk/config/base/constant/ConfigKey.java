package com.alibaba.android.dingtalk.config.base.constant;

/** Keys of the server-pushed configuration that ConfigInterface reads. */
public enum ConfigKey {
    BEEDB_PROCESS_MONITOR_ENABLE,
    CALENDAR_NEW_TASK_UI_V3_ENABLE,
    CSPACE_HOME_SHOW_GUIDE,
    DECRYPT_TEXT_IGNORE_STATUS,
    DING_CALENDAR_MY_SCHEDULE_FOLDER_DEFAULT_SELECTED,
    DING_CALENDAR_SUPPORT_FILTER_REJECT_CANCEL,
    DING_POPUP_GO_DETAIL,
    DING_TAB_V3_ENABLE,
    HIDE_SEARCH_BUTTON,
    LEMON_CONFIG_SHARE_ENHANCED_CALLBACK,
    MERGE_SAME_CALENDAR,
    NEW_TASK_MODULE,
    SCAN_RETURN_BROADCAST,
    SCREEN_SHOT_SHARE,
    SUPPORT_LOCAL_PUSH,
    SUPPORT_PUBLIC_CALENDAR,
    SWORK_FACE_POSE_ENABLE_USE_BLINKED_STATUS,
    TAB_V3_FLOATING_MENU_CHANGE;

    /** The module whose configuration holds the key. */
    public Module getModel() {
        return Module.GENERAL;
    }

    /** The key as the configuration stores it. */
    public String getValue() {
        return name().toLowerCase(java.util.Locale.US);
    }
}
