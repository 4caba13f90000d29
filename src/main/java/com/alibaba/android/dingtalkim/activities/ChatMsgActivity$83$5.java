/*
 * Runnable that sends a stored text as a text message with both flags false; it does nothing if
 * the text is null or the sender is not valid when it runs.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

final class ChatMsgActivity$83$5 implements Runnable {
    final String val$text;
    final ChatMsgActivity$83 this$1;

    ChatMsgActivity$83$5(ChatMsgActivity$83 outer, String text) {

        this.this$1 = outer;
        this.val$text = text;
    }

    @Override
    public final void run() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.val$text != null && ChatMsgActivity.isSenderValid(this.this$1.activity)) {
            this.this$1.activity.messageSender.sendText(this.val$text, false, false);
        }
    }
}
