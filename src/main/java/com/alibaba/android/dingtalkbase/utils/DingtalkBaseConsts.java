package com.alibaba.android.dingtalkbase.utils;

/** Constants that several modules share. */
public final class DingtalkBaseConsts {
    /** Where a display name is shown; each place may pick another of the user's names. */
    public enum NAME_SCHEME_CATEGORY {
        SESSION,
        CHAT,
        AT,
        AT_CONTENT,
        MEMBER
    }

    /**
     * Which of a user's names to show, by the place and the kind of conversation: a single chat,
     * a normal group, an organisation's group, or one that shows only real names.
     */
    public enum NAME_SCHEME {
        CHAT_SINGLE,
        CHAT_GROUP_NORMAL,
        CHAT_GROUP_ENTERPRISE,
        CHAT_GROUP_ENTERPRISE_ONLY_REAL_NAME,
        SESSION_GROUP_NORMAL,
        SESSION_GROUP_ENTERPRISE,
        SESSION_GROUP_ENTERPRISE_ONLY_REAL_NAME,
        MEMBER_GROUP_NORMAL,
        MEMBER_GROUP_ENTERPRISE,
        MEMBER_GROUP_ENTERPRISE_ONLY_REAL_NAME,
        AT_LIST_GROUP_NORMAL,
        AT_LIST_GROUP_ENTERPRISE,
        AT_LIST_GROUP_ENTERPRISE_ONLY_REAL_NAME,
        AT_CONTENT_GROUP_NORMAL,
        AT_CONTENT_GROUP_ENTERPRISE,
        AT_CONTENT_GROUP_ENTERPRISE_ONLY_REAL_NAME,
        NOTIFICATION_GROUP_NORMAL,
        NOTIFICATION_GROUP_ENTERPRISE,
        NOTIFICATION_GROUP_ENTERPRISE_ONLY_REAL_NAME,
        SYSTEM_MSG_GROUP_NORMAL,
        SYSTEM_MSG_GROUP_ENTERPRISE,
        SYSTEM_MSG_GROUP_ENTERPRISE_ONLY_REAL_NAME
    }

    /** How a ding reaches its receivers: in the app, by text message, or by a call. */
    public enum DING_REMIND_TYPE_ENUM {
        NO_REMIND,
        APP,
        SMS,
        CALL;

        public int getValue() {
            return ordinal();
        }
    }

    private DingtalkBaseConsts() {
    }
}
