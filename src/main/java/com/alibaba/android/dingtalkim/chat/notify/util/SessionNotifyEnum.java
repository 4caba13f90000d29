package com.alibaba.android.dingtalkim.chat.notify.util;

/** How a conversation row tells of new messages: no badge, a count, a red dot, the mute mark, or a remind icon. */
public enum SessionNotifyEnum {
    NONE, UNREAD_COUNT, NOTICE_RED, SILENCE, BIRTH_DAY, CHAT_GUIDE
}
