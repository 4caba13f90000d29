/*
 * First step of forwarding a message to mail. From the conversation lookup result, it fetches the
 * message with the captured messageId and hands the answer to MsgForwardActivity$8$1. A null
 * conversation or a lookup error logs and shows the forward error toast. Every branch is skipped
 * once the activity is no longer alive.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AppStringUtils;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;

final class MsgForwardActivity$8 implements Callback {
    final MsgForwardActivity activity;
    final long val$messageId;

    MsgForwardActivity$8(MsgForwardActivity toActivity, long messageId) {
        this.activity = toActivity;
        this.val$messageId = messageId;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object o) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        Conversation conversation = (Conversation) o;
        if (AppUtils.isActivityAlive(this.activity)) {
            if (conversation != null) {
                // Returning here keeps the error log and toast below from running once the message
                // fetch has started.
                conversation.getMessage(this.val$messageId, new MsgForwardActivity$8$1(this, conversation));
                return;
            }
            Logger4.log("im", null, "forward cmail get conv null");
            AppUtils.showToast(this.activity.getString(R.string.im_encrypt_message_forward_error));
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.activity)) {
            Logger4.log("im", null, AppStringUtils.concat("forward cmail get conv fail code,", code, " reason,", reason));
            AppUtils.showToast(this.activity.getString(R.string.im_encrypt_message_forward_error));
        }
    }
}
