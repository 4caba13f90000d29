package com.alibaba.android.dingtalk.redpackets.manager;

import android.app.Activity;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.wukong.im.Conversation;

/**
 * Sending a red packet from the balance screen: the contact chooser picks people (a conversation
 * is made with them) or an existing group, and its logic opens the send screen for that
 * conversation.
 */
public class SendRedPacketFromDetailManager {
    public final Activity activity;

    public SendRedPacketFromDetailManager(Activity activity) {
        this.activity = activity;
    }

    static void openSend(Activity activity, Object[] args) {
        if (activity == null || args == null || args.length == 0 || !(args[0] instanceof Conversation)) {
            return;
        }
        RedPacketInterface.getInstance().nav2SendRedPacketsActivity(activity, (Conversation) args[0]);
    }

    /** The chooser made a conversation with the picked people. */
    public static class CreateConversationLogic implements ActivityLogicInjecter {
        private static final long serialVersionUID = 1L;

        @Override
        public void doLogic(Activity activity, Object[] args) {
            openSend(activity, args);
        }

        @Override
        public void onDestroy() {
        }
    }

    /** The chooser picked an existing conversation. */
    public static class SelectConversationLogic implements ActivityLogicInjecter {
        private static final long serialVersionUID = 1L;

        @Override
        public void doLogic(Activity activity, Object[] args) {
            openSend(activity, args);
        }

        @Override
        public void onDestroy() {
        }
    }
}
