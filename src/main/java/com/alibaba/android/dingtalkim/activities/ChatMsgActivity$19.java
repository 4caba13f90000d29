/*
 * Handles a tap on the footer's own-emotions entry by opening the user's emotion page through
 * CallbackProxyFactory from the owning chat activity; unlike the store listener, it records no
 * statistics event.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;

final class ChatMsgActivity$19 implements EmotionFooterView.OnMineClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$19(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onClick() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        CallbackProxyFactory.from(this.activity).to("https://qr.messenger.example/im/emotion_mine.html");
    }
}
