/*
 * Click handler that builds a bare ConversationImpl and passes it to the activity's
 * conversationSelector, as if that entry had been picked from the list.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.pnf.dex2jar1;

final class MsgForwardActivity$16 implements View.OnClickListener {
    final MsgForwardActivity activity;

    MsgForwardActivity$16(MsgForwardActivity toActivity) {
        this.activity = toActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        Conversation conversation = new ConversationImpl();
        // String.valueOf(-102L) yields "-102". Only the cid is set, so the selector gets no other
        // conversation data.
        conversation.setCid(String.valueOf(-102L));
        this.activity.conversationSelector.select(conversation);
    }
}
