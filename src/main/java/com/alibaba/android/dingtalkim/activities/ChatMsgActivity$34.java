/*
 * Reacts to the emotion panel. Scroll requests go straight to scrollToBottom, and onShown calls
 * access$39100 with true.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.EmotionPanelView;

final class ChatMsgActivity$34 implements EmotionPanelView.Listener {
    final ChatMsgActivity activity;

    ChatMsgActivity$34(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onScrollRequested() {
        this.activity.scrollToBottom();
    }

    @Override
    public final void onShown() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        ChatMsgActivity.access$39100(this.activity, true);
        // Only when the GIF entry is selected does the view jump to topic 0, after which
        // access$39300 is called with false.
        if (this.activity.isGifSelected) {
            this.activity.scrollToTopic(0);
            ChatMsgActivity.access$39300(this.activity, false);
        }
    }
}
