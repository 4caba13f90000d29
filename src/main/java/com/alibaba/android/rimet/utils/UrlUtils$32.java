/*
 * AsyncCallback that takes the String it receives and, while the captured activity is still alive,
 * passes it to IMInterface.startConversation. A rewriter adds the captured message content to the
 * intent as the robot text extra, and then the activity is finished. On failure it logs the code
 * and reason and finishes the activity if it is alive. Progress is ignored.
 */
package com.alibaba.android.rimet.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import unnamed.Logger;
import unnamed.AppStringUtils;

final class UrlUtils$32 implements AsyncCallback {
    /**
     * Text put into the started conversation's intent; it can be null if the caller passed null.
     */
    final /* synthetic */ String val$msgContent;
    final /* synthetic */ Activity val$activity;

    UrlUtils$32(Activity activity, String msgContent) {
        this.val$activity = activity;
        this.val$msgContent = msgContent;
    }

    @Override
    public final void onDataReceived(Object data) {
        String s = (String) data;
        // If the activity is already gone, nothing starts and finish is skipped.
        if (AppUtils.isActivityAlive(this.val$activity)) {
            IMInterface.getInstance().startConversation(this.val$activity, s, new IntentRewriter(){

                @Override
                public final Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("intent_key_robot_text", val$msgContent);
                    return intent;
                }
            });
            // Finished only after startConversation returns, so the conversation is requested from
            // a live activity before it closes.
            this.val$activity.finish();
        }
    }

    @Override
    public final void onProgress(Object o, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        Logger.log("general", null, AppStringUtils.concat("createOTOByDingTalkId failed, code=", code, ", reason=", reason));
        // Closes the activity on failure too, so the user is never left on it after an error.
        if (AppUtils.isActivityAlive(this.val$activity)) {
            this.val$activity.finish();
        }
    }
}
