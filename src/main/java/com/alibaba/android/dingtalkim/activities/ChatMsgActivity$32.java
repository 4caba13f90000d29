/*
 * Reacts to ResponseStateWatcher changes by adjusting the chat input for response mode, but only
 * after group tips have loaded.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.ResponseStateWatcher;

final class ChatMsgActivity$32 extends ResponseStateWatcher.Listener {
    final ChatMsgActivity activity;

    ChatMsgActivity$32(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onStateChanged(boolean responding) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        // The base listener runs first; nothing else happens until groupTipsLoaded is set.
        super.onStateChanged(responding);
        if (this.activity.groupTipsLoaded) {
            if (this.activity.forceShowKeyboard) {
                // With forceShowKeyboard set, the state goes to access$36400; otherwise the menu
                // bar is enabled only when not responding.
                ChatMsgActivity.access$36400(this.activity, responding);
            } else {
                this.activity.updateMenuBar(this.activity.conversation, !responding);
            }
        }
    }
}
