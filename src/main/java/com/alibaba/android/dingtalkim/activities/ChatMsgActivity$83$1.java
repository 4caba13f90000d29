/*
 * Runnable that stores a fixonup flag when created and, when run, passes it to
 * ChatMsgActivity.updateChatHeader for the activity of the enclosing ChatMsgActivity$83.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

final class ChatMsgActivity$83$1 implements Runnable {
    final boolean fixonup;
    final ChatMsgActivity$83 outer;

    ChatMsgActivity$83$1(ChatMsgActivity$83 outer, boolean fixonup) {

        this.outer = outer;
        this.fixonup = fixonup;
    }

    @Override
    public final void run() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ChatMsgActivity.updateChatHeader(this.outer.activity, this.fixonup);
    }
}
