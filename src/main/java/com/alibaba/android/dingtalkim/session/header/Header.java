package com.alibaba.android.dingtalkim.session.header;

/** The rows that can stand above the conversation list, in the order they show. */
public enum Header {
    SEARCH,
    SESSION_RETRY,
    BANNER,
    CONTACT_MATCH_GUIDE,
    MESSAGE_SHORTCUT_LIST,
    CAMPUS_HR,
    CAMPUS_STUDENT
}
