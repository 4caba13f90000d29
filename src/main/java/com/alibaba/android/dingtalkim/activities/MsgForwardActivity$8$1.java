/*
 * Second step of forwarding a message to mail. It receives the message fetched by id from the
 * conversation found by MsgForwardActivity$8 and wraps it in a one-item list. It passes that list
 * and the conversation to MailInterface.saveMessagesToMail, then tells the activity the forward
 * finished. A null message or an error logs and shows the encrypted-message forward error toast,
 * and nothing happens if the activity is no longer alive.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AppStringUtils;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;

final class MsgForwardActivity$8$1 implements Callback {
    final MsgForwardActivity$8 parent;
    final Conversation val$conversation;

    MsgForwardActivity$8$1(MsgForwardActivity$8 toParent, Conversation conversation) {
        this.parent = toParent;
        this.val$conversation = conversation;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object o) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        Message message = (Message) o;
        if (AppUtils.isActivityAlive(this.parent.activity)) {
            if (message == null) {
                Logger4.log("im", null, "forward cmail get msg null");
                AppUtils.showToast(this.parent.activity.getString(R.string.im_encrypt_message_forward_error));
                return;
            }
            // saveMessagesToMail takes a list, so the single message is wrapped. onForwardFinished
            // runs as soon as that call returns.
            List<Message> msgList = new ArrayList<>();
            msgList.add(message);
            MailInterface.getInstance().saveMessagesToMail(this.parent.activity, this.val$conversation, msgList);
            this.parent.activity.onForwardFinished();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.parent.activity)) {
            Logger4.log("im", null, AppStringUtils.concat("forward cmail get msg fail code,", code, " reason,", reason));
            AppUtils.showToast(this.parent.activity.getString(R.string.im_encrypt_message_forward_error));
        }
    }
}
