/*
 * Sends the typed message when the editor action is IME_ACTION_SEND (4) or IME_ACTION_UNSPECIFIED
 * (0), then hides the more panel.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.KeyEvent;
import android.widget.TextView;

final class ChatMsgActivity$37 implements TextView.OnEditorActionListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$37(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = actionId == 4 || actionId == 0;
        // Any other action returns false, so the text view applies its default handling; handled
        // actions return true to consume the event.
        if (!handled) {
            return false;
        }
        this.activity.sendMessage();
        this.activity.hideMorePanel();
        return true;
    }
}
