/*
 * Click listener whose only effect is to hide the activity's top bar, with no link sent, unlike
 * the handler in ChatMsgActivity$6.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ChatMsgActivity$7 implements View.OnClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$7(ChatMsgActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        this.activity.hideTopBar();
    }
}
