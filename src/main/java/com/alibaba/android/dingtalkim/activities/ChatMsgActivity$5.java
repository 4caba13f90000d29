/*
 * Handles a click that forwards the float dialog's pending object into the chat; the top bar is
 * hidden afterwards in every case.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;

final class ChatMsgActivity$5 implements View.OnClickListener {
    final ChatMsgActivity activity;

    ChatMsgActivity$5(ChatMsgActivity chatMsgActivity) {
        this.activity = chatMsgActivity;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        // Proceeds only when floatDialog and its sendMsgObject exist, contentView exists and is
        // not GONE, and access$37200 returns true. Only MailDo objects are tracked and sent; other
        // objects still scroll to the bottom without being sent.
        if (!(this.activity.floatDialog == null || this.activity.floatDialog.sendMsgObject == null || this.activity.contentView == null || this.activity.contentView.getVisibility() == 8 || !ChatMsgActivity.access$37200(this.activity))) {
            if (this.activity.floatDialog.sendMsgObject instanceof MailDo) {
                CallbackProxyFactory.statistics().ctrlClicked("mail_trans_to_chat_click");
                this.activity.messageSender.sendObject(this.activity.floatDialog.sendMsgObject);
            }
            this.activity.scrollToBottom();
        }
        this.activity.hideTopBar();
    }
}
