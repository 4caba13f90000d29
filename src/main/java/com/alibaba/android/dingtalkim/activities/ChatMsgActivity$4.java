/*
 * Forwards each click on its view to ChatMsgActivity.access$24200 for the owning activity; the
 * clicked view itself is ignored.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ChatMsgActivity$4 implements View.OnClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$4(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onClick(View view) {
        ChatMsgActivity.access$24200(this.activity);
    }
}
