/*
 * Fixed set of notification channels, each with a channel id, a group, a label string resource and
 * an importance level from NotificationManager. Entries built with three arguments get
 * IMPORTANCE_HIGH; only Download and Mute pass IMPORTANCE_LOW. The VIP, at-me and red-packet
 * message types each come in two variants, one with an _im suffix, and DtChannelUtils picks
 * between them by sound.
 */
package com.alibaba.android.dingtalkbase.notification;

import android.app.NotificationManager;
import android.support.annotation.StringRes;

import com.alibaba.android.rimet.R;

/**
 * 通知渠道
 */
public enum DtChannel {
    Message("dt_msg", DtChannelGroup.Message, R.string.and_notification_chat),
    Ding("dt_ding", DtChannelGroup.Message, R.string.dt_setting_notification_ding_msg),
    Message_Vip("dt_msg_vip", DtChannelGroup.Message, R.string.dt_setting_notification_special_msg),
    /**
     * Shares its label with Message_Vip; only the id differs. The same holds for the other _IM
     * entries.
     */
    Message_Vip_IM("dt_msg_vip_im", DtChannelGroup.Message, R.string.dt_setting_notification_special_msg),
    Message_At_Me("dt_msg_at_me", DtChannelGroup.Message, R.string.and_setting_notification_atme_msg),
    Message_At_Me_IM("dt_msg_at_me_im", DtChannelGroup.Message, R.string.and_setting_notification_atme_msg),
    Message_Red_Packet("dt_msg_red_packet", DtChannelGroup.Message, R.string.dt_setting_notification_redenvelop_msg),
    Message_Red_Packet_IM("dt_msg_red_packet_im", DtChannelGroup.Message, R.string.dt_setting_notification_redenvelop_msg),

    Mail("dt_mail", DtChannelGroup.Message, R.string.dt_channel_mail),
    Calendar("dt_calendar", DtChannelGroup.Other, R.string.dt_channel_calendar),
    Contact("dt_contact", DtChannelGroup.Other, R.string.dt_channel_contact),
    Attendance("dt_attendance", DtChannelGroup.Other, R.string.dt_channel_attendance),
    /**
     * Uses the Other group's label instead of its own.
     */
    Download("dt_download", DtChannelGroup.Other, R.string.dt_im_notification_group_other, NotificationManager.IMPORTANCE_LOW),
    Focus("dt_focus", DtChannelGroup.Other, R.string.dt_channel_focus),
    Telephone("dt_telephone", DtChannelGroup.Other, R.string.dt_channel_telephony),

    Mute("mute", DtChannelGroup.Mute, R.string.silence_mode, NotificationManager.IMPORTANCE_LOW),

    ;

    public final DtChannelGroup group;
    @StringRes
    public final int nameRes;
    public final int importance;
    /**
     * Exposed only through getChannelId, unlike the public fields.
     */
    private final String id;

    DtChannel(String id, DtChannelGroup group, @StringRes int nameRes) {
        this(id, group, nameRes, NotificationManager.IMPORTANCE_HIGH);
    }

    DtChannel(String id, DtChannelGroup group, @StringRes int nameRes, int importance) {
        this.id = id;
        this.group = group;
        this.nameRes = nameRes;
        this.importance = importance;
    }

    public final String getChannelId() {
        return id;
    }
}
