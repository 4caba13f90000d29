/*
 * Async callback holding a conversation and its id. On success it opens that chat through
 * ChatNavigator, with MsgForwardActivity$22$1 rewriting the launch intent, then finishes the
 * activity. On failure it shows a send-failed toast. Both paths do nothing once the activity's
 * destroyed flag is set.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import unnamed.AppContextHolder;
import unnamed.AsyncCallback;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.ChatNavigator;

final class MsgForwardActivity$22 implements AsyncCallback {
    final MsgForwardActivity activity;
    final Conversation val$conversation;
    final String val$conversationId;

    MsgForwardActivity$22(MsgForwardActivity toActivity, Conversation conversation, String conversationId) {
        this.activity = toActivity;
        this.val$conversation = conversation;
        this.val$conversationId = conversationId;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        if (!this.activity.destroyed) {
            ChatNavigator.openChat(this.activity, this.val$conversation, new MsgForwardActivity$22$1(this));
            // finish follows openChat, so the forward screen closes only after the chat launch has
            // been requested.
            this.activity.finish();
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        if (!this.activity.destroyed) {
            AppUtils.showToast(AppContextHolder.getInstance().getContext().getString(R.string.send_fail));
        }
    }
}
