/*
 * Runnable that sends a name card, stored when the task was created, through the activity's
 * message sender.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.pnf.dex2jar1;

import unnamed.ChatLogger;

final class ChatMsgActivity$83$3 implements Runnable {
    final NamecardDo val$namecard;
    final ChatMsgActivity$83 this$1;

    ChatMsgActivity$83$3(ChatMsgActivity$83 outer, NamecardDo namecardDo) {

        this.this$1 = outer;
        this.val$namecard = namecardDo;
    }

    @Override
    public final void run() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The sender is checked when the task runs, not when it was built; if the check fails, the
        // card is dropped and only a log line records it.
        if (ChatMsgActivity.isSenderValid(this.this$1.activity)) {
            this.this$1.activity.messageSender.sendNamecard(this.val$namecard);
        } else {
            ChatLogger.log(ChatMsgActivity.TAG, "sendThirdPartyMsg fail as mMessageSender is null or inValidPeer");
        }
    }
}
