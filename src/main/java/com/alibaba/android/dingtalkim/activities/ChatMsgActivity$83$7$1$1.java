/*
 * Runnable, posted by ChatMsgActivity$83$7$1 on the main handler, that passes a stored
 * ScreenshotInfo to the update method of the target held by ChatMsgActivity$83$7.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.ScreenshotInfo;

final class ChatMsgActivity$83$7$1$1 implements Runnable {
    final ScreenshotInfo val$screenshotInfo;
    final ChatMsgActivity$83$7$1 this$3;

    ChatMsgActivity$83$7$1$1(ChatMsgActivity$83$7$1 outer, ScreenshotInfo screenshotInfo) {

        this.this$3 = outer;
        this.val$screenshotInfo = screenshotInfo;
    }

    @Override
    public final void run() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.this$3.this$2.target.update(this.val$screenshotInfo);
    }
}
