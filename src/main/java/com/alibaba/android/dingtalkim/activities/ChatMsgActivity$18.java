/*
 * Handles a tap on the store entry of the emotion footer. It opens the emotion store page through
 * CallbackProxyFactory from the owning chat activity, then records a ClickEmotionStoreIcon event
 * for the activity's current conversation.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.pnf.dex2jar1;

import unnamed.ChatStatistics;
import unnamed.CallbackProxyFactory;

final class ChatMsgActivity$18 implements EmotionFooterView.OnStoreClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$18(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onClick() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        CallbackProxyFactory.from(this.activity).to("https://qr.messenger.example/im/emotion_store.html");
        // No extra properties are attached; the map argument is null.
        ChatStatistics.track(this.activity.conversation, "ClickEmotionStoreIcon", "ClickEmotionStoreIcon", null);
    }
}
