/*
 * Closes the activity whenever this dialog is dismissed, however the dismissal happens.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

final class ChatMsgActivity$163 implements DialogInterface.OnDismissListener {
    final /* synthetic */ ChatMsgActivity this$0;

    ChatMsgActivity$163(ChatMsgActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.this$0.finish();
    }
}
