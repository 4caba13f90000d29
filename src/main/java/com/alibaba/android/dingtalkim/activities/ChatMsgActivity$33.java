/*
 * Scrolls the owning chat activity to the bottom whenever StickerHelper reports it is done; no
 * other state is changed.
 */
package com.alibaba.android.dingtalkim.activities;

import unnamed.StickerHelper;

final class ChatMsgActivity$33 implements StickerHelper.Listener {
    final ChatMsgActivity activity;

    ChatMsgActivity$33(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onDone() {
        this.activity.scrollToBottom();
    }
}
