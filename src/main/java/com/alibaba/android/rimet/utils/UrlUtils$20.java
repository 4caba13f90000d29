/*
 * Callback that, once a Conversation arrives, navigates from the captured activity to a fixed
 * announcement page through the navigator from Doraemon.getArtifact("NAVIGATOR"). The
 * conversation, its id and the seed from AppUtils.getAnnounceSeed() go on the launch intent as
 * extras. A null result does nothing, progress is ignored, and a failure is only logged under the
 * "im" tag with its code and reason.
 */
package com.alibaba.android.rimet.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.AppStringUtils;

final class UrlUtils$20 implements Callback {
    /**
     * Activity the navigation starts from, kept until one of the callbacks runs.
     */
    final /* synthetic */ Activity val$activity;

    UrlUtils$20(Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public final void onProgress(Object o, int progress) {
    }

    @Override
    public final void onSuccess(Object o) {
        // The result must be a Conversation or null; any other type throws ClassCastException
        // here.
        final Conversation conversation = (Conversation) o;
        // With no conversation there is nothing to attach, so no page is opened.
        if (conversation != null) {
            ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this.val$activity).to("https://qr.dingtalk.com/im/announce.html", new IntentRewriter(){

                @Override
                public final Intent onIntentRewrite(Intent intent) {
                    // The rewriter adds extras to the intent the navigator passes in and returns
                    // that same intent, so the page receives the whole conversation as well as its
                    // id.
                    intent.putExtra("conversation", conversation);
                    intent.putExtra("conversation_id", conversation.conversationId());
                    intent.putExtra("intent_key_announce_seed", AppUtils.getAnnounceSeed());
                    return intent;
                }
            });
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger.log("im", null, AppStringUtils.concat("UrlUtils nav2GroupAnnouncement failed. s=", code, " s1=", reason));
    }
}
