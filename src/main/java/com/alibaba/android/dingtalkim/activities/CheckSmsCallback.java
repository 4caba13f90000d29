/*
 * Receives the peer's user profile. If no profile arrives or it is not active, it asks the SMS
 * service to deliver the message by text and passes that request's result to an SmsSendCallback.
 * Failures of the profile lookup are only logged.
 */
package com.alibaba.android.dingtalkim.activities;

import android.util.Log;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar1;

import unnamed.ConversationHub;
import unnamed.AsyncCallback;

final class CheckSmsCallback implements AsyncCallback {
    final ChatMsgActivity activity;
    /**
     * userId and peerId are handed unchanged to sendMessageBySms.
     */
    final long userId;
    final long peerId;

    CheckSmsCallback(ChatMsgActivity chatMsgActivity, long smsUserId, long smsPeerId) {
        activity = chatMsgActivity;
        userId = smsUserId;
        peerId = smsPeerId;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserProfileObject profile = (UserProfileObject) data;
        if (profile == null || !profile.isActive) {
            String tag = ChatMsgActivity.TAG;
            ConversationHub.getInstance().getSmsService().sendMessageBySms(userId, peerId, new SmsSendCallback(this));
        }
    }

    @Override
    public final void onProgress(Object id, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Log.e(ChatMsgActivity.TAG, "checkIfShouldSendMessageBySMS onException code:" + code + " reason:" + reason);
    }
}
