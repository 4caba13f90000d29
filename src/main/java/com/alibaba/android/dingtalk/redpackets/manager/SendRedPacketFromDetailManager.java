package com.alibaba.android.dingtalk.redpackets.manager;

import android.app.Activity;
import android.content.Intent;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.AppUtils;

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

    /**
     * The chooser's answer (an Intent with "choose_user_ids"): the chat with the one person picked,
     * or a group of those picked, is made and the send screen opens for it.
     */
    public static class CreateConversationLogic implements ActivityLogicInjecter {
        private static final long serialVersionUID = 1L;

        @Override
        public void doLogic(final Activity activity, Object[] args) {
            long[] uids = args != null && args.length > 0 && args[0] instanceof Intent
                    ? ((Intent) args[0]).getLongArrayExtra("choose_user_ids") : null;
            if (activity == null || uids == null || uids.length == 0) {
                openSend(activity, args);
                return;
            }
            Long[] members = new Long[uids.length];
            for (int i = 0; i < uids.length; i++) {
                members[i] = uids[i];
            }
            IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    openSend(activity, new Object[]{conversation});
                }

                @Override
                public void onException(String code, String reason) {
                    AppUtils.showError(code, reason);
                }

                @Override
                public void onProgress(Conversation conversation, int progress) {
                }
            }, null, null, null, uids.length == 1 ? Conversation.TYPE_SINGLE : Conversation.TYPE_GROUP, 0L, null, members);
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
