/*
 * Handles a tap on the emotion button. It first settles the context presenter and prepare layout.
 * In input mode 2 it only calls ChatMsgActivity.access$39200. Otherwise it records a tracking
 * event, opens the emotion board and closes the more panel.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.ChatStatistics;

final class ChatMsgActivity$16 implements View.OnClickListener {
    final /* synthetic */ ChatMsgActivity outer;

    ChatMsgActivity$16(ChatMsgActivity this$0) {
        this.outer = this$0;
    }

    @Override
    public final void onClick(View v) {
        boolean isRetail = true;
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.outer.contextPresenter != null) {
            this.outer.contextPresenter.dismiss();
        }
        // The prepare layout is set up on first use, so later checks of isExpanded and initialized
        // act on a ready layout.
        if (!this.outer.onPrepareLayout.initialized) {
            this.outer.onPrepareLayout.initialize();
        }
        if (this.outer.onPrepareLayout.isExpanded() && this.outer.contextPresenter != null) {
            this.outer.contextPresenter.setHidden(true);
        }
        // In input mode 2 the tap returns early, with no tracking and no emotion board.
        if (this.outer.inputMode == 2) {
            ChatMsgActivity.access$39200(this.outer);
            return;
        }
        if (this.outer.onPrepareLayout.initialized && this.outer.contextPresenter != null) {
            this.outer.contextPresenter.setHidden(true);
        }
        Map<String, String> extension = new HashMap();
        // The "isretail" flag is added only for conversations tagged 16; with no conversation, an
        // empty extension map is sent.
        if (this.outer.conversation != null) {
            if (this.outer.conversation.tag() != 16L) {
                isRetail = false;
            }
            if (isRetail) {
                extension.put("isretail", "true");
            }
        }
        ChatStatistics.commit(this.outer.conversation, "chat_emotion_click", "chat_emotion_click", extension);
        // The emotion board opens before the more panel is hidden; then
        // ChatMsgActivity.access$22100 gets the tapped view and a text label.
        this.outer.showEmotionBoard();
        this.outer.hideMorePanel();
        ChatMsgActivity.access$22100(this.outer, v, "click face button");
    }
}
