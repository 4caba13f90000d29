/*
 * Reacts to CommentStateWatcher changes by adjusting the chat input for comment mode, but only
 * after group tips have loaded.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.CommentStateWatcher;

final class ChatMsgActivity$31 extends CommentStateWatcher.Listener {
    final ChatMsgActivity activity;

    ChatMsgActivity$31(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onStateChanged(boolean commenting) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        // The base listener runs first; nothing else happens until groupTipsLoaded is set.
        super.onStateChanged(commenting);
        if (this.activity.groupTipsLoaded) {
            if (this.activity.forceShowKeyboard) {
                // With forceShowKeyboard set, the state goes to access$36400; otherwise the menu
                // bar is enabled only when not commenting.
                ChatMsgActivity.access$36400(this.activity, commenting);
            } else {
                this.activity.updateMenuBar(this.activity.conversation, !commenting);
            }
        }
    }
}
