/*
 * Callback for the realm conversation check started when a screenshot is taken. It turns the
 * answer into a boolean and passes it, with the same target, to
 * ChatMsgActivity.applyScreenshotResult.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import unnamed.AppStringUtils;
import unnamed.ChatLogger;

final class ChatMsgActivity$83$7$1$2 implements Callback {
    final ChatMsgActivity$83$7$1 this$3;

    ChatMsgActivity$83$7$1$2(ChatMsgActivity$83$7$1 outer) {

        this.this$3 = outer;
    }

    @Override
    public final void onProgress(Object data, int progress) {

    }

    @Override
    public final void onSuccess(Object obj) {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Boolean bool = (Boolean) obj;
        // A null Boolean counts as false, so only an explicit true passes true.
        ChatMsgActivity.applyScreenshotResult(this.this$3.this$2.this$1.activity, this.this$3.this$2.target,
                bool == null ? false : bool.booleanValue());
    }

    @Override
    public final void onException(String code, String reason) {

        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ChatLogger.log(ChatMsgActivity.TAG, AppStringUtils.concat("screenshot isRealmConversation failed,", code, reason));
        // A failed check is logged with its code and reason and then handled exactly like a false
        // result.
        ChatMsgActivity.applyScreenshotResult(this.this$3.this$2.this$1.activity, this.this$3.this$2.target, false);
    }
}
