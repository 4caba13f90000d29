/*
 * Receives the anchor message looked up for the unread position and starts loading the list around
 * it. Nothing happens once the activity is destroyed or its menu helper is gone. A found message
 * is loaded with mode "jump" through ChatMsgActivity$157$1, which gets the unread count captured
 * here.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar1;

import unnamed.ChatLogger;

final class ChatMsgActivity$157 implements Callback {
    /**
     * Unread count captured when the lookup started, later read by the nested load listener.
     */
    final /* synthetic */ int val$unreadCount;
    final /* synthetic */ ChatMsgActivity this$0;

    ChatMsgActivity$157(ChatMsgActivity this$0, int i) {
        this.this$0 = this$0;
        this.val$unreadCount = i;
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Message message = (Message) data;
        if (!this.this$0.isDestroyed() && this.this$0.getAppMenuHelper != null) {
            if (message != null) {
                this.this$0.getAppMenuHelper.loadToMessage(message, new ChatMsgActivity$157$1(this, message), true, "jump");
                return;
            }
            // When no anchor message comes back, the list is reloaded from the start with zero
            // anchor and offset.
            ChatLogger.log(ChatMsgActivity.TAG, "anchor message not exist, refresh");
            this.this$0.loadInitialMessages(0L, 0L, true);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A failed lookup is only logged; nothing is shown to the user and the list is not
        // reloaded.
        ChatLogger.log(new Object[]{ChatMsgActivity.TAG, "getOffsetMessage exp, code = ", code, ", reason = ", reason});
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
