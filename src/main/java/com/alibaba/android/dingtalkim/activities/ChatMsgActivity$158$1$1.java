/*
 * Highlights the row of the jumped-to message after the delayed scroll set up by
 * ChatMsgActivity$158$1. It runs only if the activity is alive and the list exists.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.pnf.dex2jar1;

import unnamed.ChatItemBase;

final class ChatMsgActivity$158$1$1 implements Runnable {
    final /* synthetic */ int val$anchorPosition;
    final /* synthetic */ ChatMsgActivity$158$1 this$2;

    ChatMsgActivity$158$1$1(ChatMsgActivity$158$1 this$2, int i) {
        this.this$2 = this$2;
        this.val$anchorPosition = i;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!this.this$2.this$1.this$0.isDestroyed() && this.this$2.this$1.this$0.msgListView != null) {
            // The anchor position is the index the loader reported; the view found there may
            // belong to another message by now.
            View childAt = this.this$2.this$1.this$0.msgListView.getChildViewAt(this.val$anchorPosition);
            if (childAt != null) {
                ChatItemBase baseItem = (ChatItemBase) childAt.getTag();
                // The row is highlighted only when its tag's messageId matches the target; a
                // missing tag, null target or other id leaves it unhighlighted.
                if (baseItem == null || this.this$2.val$message == null || baseItem.messageId != this.this$2.val$message.messageId()) {
                    return;
                }
                baseItem.highlight();
            }
        }
    }
}
