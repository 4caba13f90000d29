/*
 * Screenshot listener with two callbacks. When a screenshot is taken, it asks ConfigSwitch whether
 * the conversation is a realm conversation and hands the answer to ChatMsgActivity$83$7$1$2. When
 * screenshot data is ready, it attaches the cache entry and posts the target update to the main
 * handler.
 */
package com.alibaba.android.dingtalkim.activities;

import com.pnf.dex2jar1;

import unnamed.ScreenshotHelper;
import unnamed.ScreenshotInfo;
import unnamed.ScreenshotCache;
import unnamed.ConfigSwitch;
import unnamed.MainHandler;

final class ChatMsgActivity$83$7$1 implements ScreenshotHelper.ScreenshotListener {
    final ChatMsgActivity$83$7 this$2;

    ChatMsgActivity$83$7$1(ChatMsgActivity$83$7 outer) {

        this.this$2 = outer;
    }

    @Override
    public final void onScreenshotReady(Object obj) {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ScreenshotInfo screenshotInfo = (ScreenshotInfo) obj;
        if (screenshotInfo != null) {
            // The cache key is the decimal text of the info's hashCode, e.g. a hash of 123 looks
            // up "123", and whatever get returns is stored as it is.
            screenshotInfo.cacheEntry = ScreenshotCache.getInstance().get(String.valueOf(screenshotInfo.hashCode()));
            // A null info is dropped; otherwise the update runs later through
            // ChatMsgActivity$83$7$1$1 on the main handler.
            MainHandler.getInstance().post(new ChatMsgActivity$83$7$1$1(this, screenshotInfo));
        }
    }

    @Override
    public final void onScreenshotTaken() {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The conversation id is read when the screenshot is taken, and the result comes back
        // later through the callback.
        ConfigSwitch.checkRealmConversation(this.this$2.this$1.activity.getConversationId(), new ChatMsgActivity$83$7$1$2(this));
    }
}
