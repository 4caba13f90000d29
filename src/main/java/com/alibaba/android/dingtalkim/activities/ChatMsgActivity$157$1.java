/*
 * Handles loading the list around the anchor message that ChatMsgActivity$157 found. On success it
 * records the unread count as the anchor index, clears the unread count and copies the anchor type
 * and id from the conversation's local extras. When loading finishes it marks the anchor as the
 * first unread message if enough were unread. Failures are logged and shown as an error toast.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar1;

import java.util.Map;

import unnamed.AppUtils;
import unnamed.MessageLoader;
import unnamed.ChatLogger;

final class ChatMsgActivity$157$1 implements MessageLoader.LoadListener {
    final /* synthetic */ Message val$message;
    final /* synthetic */ ChatMsgActivity$157 this$1;

    ChatMsgActivity$157$1(ChatMsgActivity$157 this$1, Message message) {
        this.this$1 = this$1;
        this.val$message = message;
    }

    @Override
    public final void onLoadSuccess(int mode, Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.this$1.this$0.conversation != null) {
            // The unread count is read into anchorIndex before resetUnreadCount is called, so the
            // value is the one from before the reset.
            this.this$1.this$0.anchorIndex = this.this$1.this$0.conversation.unreadMessageCount();
            this.this$1.this$0.conversation.resetUnreadCount();
            Map<String, String> localExtras = this.this$1.this$0.conversation.localExtras();
            // Without local extras, the anchor fields keep their old values and
            // ChatMsgActivity.access$34300 is not called.
            if (localExtras != null) {
                this.this$1.this$0.anchorType = localExtras.get("anchorType");
                this.this$1.this$0.anchorMessageId2 = localExtras.get("anchorMessageId");
                ChatMsgActivity.access$34300(this.this$1.this$0, this.this$1.this$0.conversation);
            }
        }
    }

    @Override
    public final void onLoadFinished(int mode, Object data, boolean hasMore) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The unread count is the one captured when ChatMsgActivity$157 was built; the marker is
        // set only above 9, so 10 marks the message and 9 does not.
        if (this.this$1.val$unreadCount > 9 && this.this$1.this$0.adapter != null) {
            this.this$1.this$0.adapter.firstUnreadMessage = this.val$message;
        }
    }

    @Override
    public final void onLoadFailed(int mode, String code, String reason, Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ChatLogger.log(new Object[]{ChatMsgActivity.TAG, "initLoadMessage mode = ", Integer.valueOf(mode), ", code = ", code, ", reason = ", reason});
        AppUtils.showErrorToast(code, reason);
    }

    @Override
    public final void onLoadStarted(int mode, Object data) {
    }

    @Override
    public final void onAnchorLocated(int mode, int index, Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.this$1.this$0.msgListView != null) {
            // Scrolls to the located index with the same fixed arguments that
            // ChatMsgActivity$158$1 uses.
            this.this$1.this$0.msgListView.scrollToPosition(index, 0, false, true);
        }
    }

    @Override
    public final void onLoadCancelled(int mode, Object data) {
    }
}
