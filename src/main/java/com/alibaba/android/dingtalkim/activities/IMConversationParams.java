package com.alibaba.android.dingtalkim.activities;

/** Values that the conversation settings screen is opened with ("conversation_follow_type", "setting_op"). */
public final class IMConversationParams {
    /** The conversation is followed as usual (not as a special follow). */
    public static final int CONVERSATION_FOLLOW_NORMAL = 0;
    /** The settings open at adding members. */
    public static final int OP_ADDMEMBER = 1;

    private IMConversationParams() {
    }
}
