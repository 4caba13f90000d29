/*
 * Notification channel groups, each with a group id and a label string resource. DtChannel uses
 * three of them: Message, Other and Mute.
 */
package com.alibaba.android.dingtalkbase.notification;

import android.support.annotation.StringRes;

import com.alibaba.android.rimet.R;

/**
 * 通知渠道分组
 */
public enum DtChannelGroup {
    Message("dt_group_msg", R.string.and_notification_chat),
    Group_Customize("dt_group_customize", R.string.dt_im_group_sound_customize),
    Other("dt_group_other", R.string.dt_im_notification_group_other),
    Mute("dt_group_mute", R.string.dt_im_notification_group_mute),
    ;

    public final String id;
    @StringRes
    public final int nameRes;

    DtChannelGroup(String id, @StringRes int nameRes) {
        this.id = id;
        this.nameRes = nameRes;
    }
}
