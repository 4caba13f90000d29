/*
 * Listener for the voice bubble. Tapping a reply item jumps to that item's message, and closing
 * the bubble refreshes the menu bar.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.ReplyItem;
import unnamed.VoiceBubbleHelper;

final class ChatMsgActivity$71 implements VoiceBubbleHelper.Listener {
    final ChatMsgActivity activity;

    ChatMsgActivity$71(ChatMsgActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onItemClick(ReplyItem replyItem) {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null item is ignored; the item's messageId and false are passed straight to
        // locateMessage.
        if (replyItem != null) {
            ChatMsgActivity.locateMessage(this.activity, replyItem.messageId, false);
        }
    }

    @Override
    public final void onClose() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Every close passes true to refreshMenuBar.
        ChatMsgActivity.refreshMenuBar(this.activity, true);
    }
}
