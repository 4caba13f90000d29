/*
 * Handles loading the list around a message jumped to through ChatMsgActivity$158. Its success
 * step updates anchor index, unread count and anchor extras the same way as ChatMsgActivity$157$1.
 * It differs in two ways: finishing does not mark a first unread message, and locating the anchor
 * also schedules a highlight of that row. Failures are logged and shown as an error toast.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar1;

import java.util.Map;

import unnamed.AppUtils;
import unnamed.MessageLoader;
import unnamed.ChatLogger;

final class ChatMsgActivity$158$1 implements MessageLoader.LoadListener {
    final /* synthetic */ ChatMsgActivity$158 this$1;
    final /* synthetic */ Message val$message;

    ChatMsgActivity$158$1(ChatMsgActivity$158 this$1, Message message) {
        this.this$1 = this$1;
        this.val$message = message;
    }

    @Override
    public final void onLoadSuccess(int mode, Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.this$1.this$0.conversation != null) {
            // Captured before resetUnreadCount runs, the same order as in ChatMsgActivity$157$1.
            this.this$1.this$0.anchorIndex = this.this$1.this$0.conversation.unreadMessageCount();
            this.this$1.this$0.conversation.resetUnreadCount();
            Map<String, String> localExtras = this.this$1.this$0.conversation.localExtras();
            // When extras are absent, the anchor type and id fields are left unchanged.
            if (localExtras != null) {
                this.this$1.this$0.anchorType = localExtras.get("anchorType");
                this.this$1.this$0.anchorMessageId2 = localExtras.get("anchorMessageId");
                ChatMsgActivity.access$34300(this.this$1.this$0, this.this$1.this$0.conversation);
            }
        }
    }

    @Override
    public final void onLoadFinished(int mode, Object data, boolean hasMore) {
    }

    @Override
    public final void onLoadFailed(int mode, String code, String reason, Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ChatLogger.log(ChatMsgActivity.TAG, new Object[]{"loadToAnchorImpl mode = ", Integer.valueOf(mode), ", code = ", code, ", reason = ", reason});
        AppUtils.showErrorToast(code, reason);
    }

    @Override
    public final void onLoadStarted(int mode, Object data) {
    }

    @Override
    public final void onAnchorLocated(int mode, int index, Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.this$1.this$0.msgListView != null) {
            this.this$1.this$0.msgListView.scrollToPosition(index, 0, false, true);
            // The highlight runs 300 ms after the scroll so the row has had time to be laid out at
            // that index; ChatMsgActivity$158$1$1 then checks it still holds this message.
            this.this$1.this$0.msgListView.postDelayed(new ChatMsgActivity$158$1$1(this, index), 300L);
        }
    }

    @Override
    public final void onLoadCancelled(int mode, Object data) {
    }
}
