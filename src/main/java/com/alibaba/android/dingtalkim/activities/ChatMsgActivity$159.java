/*
 * Shows the video-size-limit message as a toast, passing 1 as the duration argument.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;

final class ChatMsgActivity$159 implements Runnable {
    final /* synthetic */ ChatMsgActivity this$0;

    ChatMsgActivity$159(ChatMsgActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        AppUtils.showToast(this.this$0.getString(R.string.dt_im_video_send_limited), 1);
    }
}
