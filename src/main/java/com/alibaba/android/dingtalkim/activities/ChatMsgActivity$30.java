/*
 * When TranslateHelper reports that it has finished, resets the chat input panel and then scrolls
 * the owning activity to the bottom, in that order.
 */
package com.alibaba.android.dingtalkim.activities;

import unnamed.TranslateHelper;

final class ChatMsgActivity$30 implements TranslateHelper.Listener {
    final ChatMsgActivity activity;

    ChatMsgActivity$30(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onFinished() {
        this.activity.resetInputPanel();
        this.activity.scrollToBottom();
    }
}
