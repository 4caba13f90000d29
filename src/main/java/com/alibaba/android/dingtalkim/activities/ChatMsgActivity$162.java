/*
 * Receives the result of creating or fetching the chat's conversation. A conversation is handed on
 * with the anchor id and offset captured at the call. A null result or an error logs, shows a
 * toast and closes the activity.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;

final class ChatMsgActivity$162 implements Callback {
    /**
     * Anchor id and offset are only passed through to ChatMsgActivity.access$22400 with the
     * conversation.
     */
    final /* synthetic */ long val$anchorId;
    final /* synthetic */ long val$anchorOffset;
    final /* synthetic */ ChatMsgActivity this$0;

    ChatMsgActivity$162(ChatMsgActivity this$0, long anchorId, long anchorOffset) {
        this.this$0 = this$0;
        this.val$anchorId = anchorId;
        this.val$anchorOffset = anchorOffset;
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Conversation conversation = (Conversation) data;
        if (conversation != null) {
            ChatMsgActivity.access$22400(this.this$0, conversation, this.val$anchorId, this.val$anchorOffset);
            return;
        }
        // A null conversation counts as failure: log, toast, and close the activity.
        Logger4.log("im", ChatMsgActivity.TAG, "chatmsg createConv return null");
        AppUtils.showToast(R.string.conversation_not_found);
        this.this$0.finish();
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AppUtils.showErrorToast(code, reason);
        Logger4.log("im", ChatMsgActivity.TAG, AppStringUtils.concat("chatmsg createConv fail code:", code, " reason:", reason));
        // Errors also close the activity, after the error toast and log.
        this.this$0.finish();
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
