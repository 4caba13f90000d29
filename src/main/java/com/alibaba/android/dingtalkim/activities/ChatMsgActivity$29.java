/*
 * Click counterpart of the touch listener in ChatMsgActivity$28: each click on its view runs
 * ChatMsgActivity.access$39200 for the owning activity.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ChatMsgActivity$29 implements View.OnClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$29(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onClick(View view) {
        ChatMsgActivity.access$39200(this.activity);
    }
}
