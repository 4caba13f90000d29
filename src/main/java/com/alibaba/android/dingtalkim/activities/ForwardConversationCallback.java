/*
 * Starts a forward by holding the source activity, message id, target cid and event name. When the
 * target Conversation arrives, it passes a ForwardConversationTask to ConfigSwitch.checkAndRun;
 * that task later fetches and forwards the message. An error while getting the target conversation
 * shows a translated failure tip.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.ConfigSwitch;
import com.alibaba.android.rimet.R;

final class ForwardConversationCallback implements Callback {
    final ChatMsgActivity activity;
    final long messageId;
    final String eventName;
    final String targetCid;

    ForwardConversationCallback(ChatMsgActivity chatMsgActivity, long forwardMessageId, String forwardTargetCid, String forwardEventName) {
        activity = chatMsgActivity;
        messageId = forwardMessageId;
        targetCid = forwardTargetCid;
        eventName = forwardEventName;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object result) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Conversation conversation = (Conversation) result;
        // The task is not scheduled when the activity has no source conversation, because the task
        // fetches the message from it.
        if (activity.conversation != null) {
            ConfigSwitch.checkAndRun(activity, 1, activity.isGroupChatMode(), conversation, new ForwardConversationTask(this, conversation));
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AppUtils.showTip(activity.getString(R.string.msg_forward_failed, new Object[]{
            AppContextHolder.getInstance().errorTranslator.translate(code, reason)
        }));
    }
}
