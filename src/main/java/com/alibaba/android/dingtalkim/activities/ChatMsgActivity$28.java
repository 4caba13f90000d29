/*
 * Runs ChatMsgActivity.access$39200 on every touch event of its view. Returning false leaves the
 * event unconsumed, so the view's own touch and click handling still proceeds.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.MotionEvent;
import android.view.View;

final class ChatMsgActivity$28 implements View.OnTouchListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$28(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ChatMsgActivity.access$39200(this.activity);
        return false;
    }
}
