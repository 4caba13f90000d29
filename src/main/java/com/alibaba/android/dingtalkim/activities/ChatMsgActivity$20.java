/*
 * Answers a pull-to-refresh in the emotion footer by asking the shared EmotionPackageManager to
 * sync favourite emotions. No callback is passed, so this listener neither waits for the result
 * nor reports it.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.EmotionPackageManager;

final class ChatMsgActivity$20 implements EmotionFooterView.OnRefreshListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$20(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onRefresh() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        EmotionPackageManager.getInstance().syncFavEmotions((AsyncCallback) null);
    }
}
