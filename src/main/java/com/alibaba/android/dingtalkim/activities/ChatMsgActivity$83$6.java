/*
 * Runnable that forces the message list to the bottom with the reason "broadcast scroll to
 * bottom", but only if the activity is still alive when it runs.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.AppUtils;

final class ChatMsgActivity$83$6 implements Runnable {
    final ChatMsgActivity$83 this$1;

    ChatMsgActivity$83$6(ChatMsgActivity$83 outer) {

        this.this$1 = outer;
    }

    @Override
    public final void run() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.this$1.activity)) {
            this.this$1.activity.forceListToBottom("broadcast scroll to bottom");
        }
    }
}
