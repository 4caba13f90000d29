package com.alibaba.android.calendar.setting.object;

/** Where a calendar folder of the drawer comes from. */
public enum FolderType {
    DING_DING,
    SHARE_FOLDER,
    ALI_MAIL,
    SYSTEM_CALENDAR
}
