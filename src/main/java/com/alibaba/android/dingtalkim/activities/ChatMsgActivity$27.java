/*
 * Forwards each click on its view to ChatMsgActivity.access$26400 for the owning activity,
 * ignoring which view was clicked.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ChatMsgActivity$27 implements View.OnClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$27(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onClick(View view) {
        ChatMsgActivity.access$26400(this.activity);
    }
}
