package com.alibaba.android.dingtalkbase.notification;

import android.support.annotation.StringRes;

import unnamed.ResourceIds2;

/**
 * 通知渠道分组
 */
public enum DtChannelGroup {
    Message("dt_group_msg", ResourceIds2.string.and_notification_chat),
    /**
     * No DtChannel constant is placed in this group.
     */
    Group_Customize("dt_group_customize", ResourceIds2.string.dt_im_group_sound_customize),
    Other("dt_group_other", ResourceIds2.string.dt_im_notification_group_other),
    Mute("dt_group_mute", ResourceIds2.string.dt_im_notification_group_mute),
    ;

    public final String id;
    @StringRes
    public final int nameRes;

    DtChannelGroup(String id, @StringRes int nameRes) {
        this.id = id;
        this.nameRes = nameRes;
    }
}
