/*
 * Click handler that selects a bare conversation whose cid is "-103", in the same way the "-102"
 * handler does. The selector can tell the two apart only by that cid.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.pnf.dex2jar1;

final class MsgForwardActivity$18 implements View.OnClickListener {
    final MsgForwardActivity activity;

    MsgForwardActivity$18(MsgForwardActivity toActivity) {
        this.activity = toActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        Conversation conversation = new ConversationImpl();
        conversation.setCid(String.valueOf(-103L));
        this.activity.conversationSelector.select(conversation);
    }
}
