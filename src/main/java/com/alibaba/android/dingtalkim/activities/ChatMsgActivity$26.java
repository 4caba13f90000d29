/*
 * Opens the fullscreen input editor for the current conversation from the chat input's expand
 * button, after tracking the click.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.pnf.dex2jar1;

import unnamed.ChatStatistics;
import unnamed.ConversationRouter;

final class ChatMsgActivity$26 implements View.OnClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$26(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        ChatStatistics.track(this.activity.conversation, "chat_input_fullscreen_click", "chat_input_fullscreen_click", null);
        // The draft is saved before navigating, so the text typed so far is stored before the
        // fullscreen editor takes over with no initial content argument.
        this.activity.saveDraft();
        ConversationRouter.openFullscreenInput(this.activity, this.activity.getConversationId(), null, false);
    }
}
