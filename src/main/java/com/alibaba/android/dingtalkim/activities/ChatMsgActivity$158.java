/*
 * Receives a message looked up for a jump and either loads the list around it or reports that it
 * is missing. Results are dropped once the activity is destroyed or its menu helper is gone. A
 * recalled message still gets the jump, after a recall tip. Lookup errors become an error toast.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;

final class ChatMsgActivity$158 implements Callback {
    final /* synthetic */ boolean val$jumpToNewWhenNotFound;
    final /* synthetic */ ChatMsgActivity this$0;

    ChatMsgActivity$158(ChatMsgActivity this$0, boolean jumpToNewWhenNotFound) {
        this.this$0 = this$0;
        this.val$jumpToNewWhenNotFound = jumpToNewWhenNotFound;
    }

    @Override
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Message m = (Message) data;
        if (!this.this$0.isDestroyed() && this.this$0.getAppMenuHelper != null) {
            if (m != null) {
                // A recall status of 1 shows the recall tip, but the jump below still goes ahead.
                if (m.recallStatus() == 1) {
                    ChatMsgActivity.access$34800(this.this$0, R.string.dt_im_message_recall_tip);
                }
                this.this$0.getAppMenuHelper.loadToMessage(m, new ChatMsgActivity$158$1(this, m), true, "jump");
            } else {
                // A missing message reloads the newest messages only when the caller asked for it;
                // the not-found tip is shown either way.
                if (this.val$jumpToNewWhenNotFound) {
                    this.this$0.loadInitialMessages(0L, 0L, true);
                }
                ChatMsgActivity.access$34800(this.this$0, R.string.dt_im_message_not_found_tip);
            }
        }
    }

    @Override
    public final void onException(String code, String reason) {
        // Unlike onSuccess, this does not check whether the activity is destroyed before showing
        // the toast.
        AppUtils.showErrorToast(code, reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
