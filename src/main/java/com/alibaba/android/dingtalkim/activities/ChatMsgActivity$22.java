/*
 * Brings up the soft keyboard for the chat's send-message field when the footer's keyboard button
 * is clicked, using KeyboardHelper on the edit text held by onPrepareLayout.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;

import unnamed.KeyboardHelper;

final class ChatMsgActivity$22 implements EmotionFooterView.OnKeyboardClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$22(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onClick() {
        KeyboardHelper.showKeyboard(this.activity.onPrepareLayout.getSendMessageEditText());
    }
}
