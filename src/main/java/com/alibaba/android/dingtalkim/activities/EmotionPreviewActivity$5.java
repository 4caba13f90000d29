/*
 * Handles a tap on the package intro by opening the store's package page through the NAVIGATOR
 * artifact. An IntentRewriter attaches the activity's emotionPackage to the outgoing intent.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

/** A tap on the package intro opens the package's page in the sticker store. */
final class EmotionPreviewActivity$5 implements View.OnClickListener {
    final EmotionPreviewActivity activity;

    EmotionPreviewActivity$5(EmotionPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With no package loaded yet, the tap does nothing at all.
        if (activity.emotionPackage == null) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/page/emotion", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // The field is read when the intent is built, not when the tap happened.
                intent.putExtra("intent_Key_emotion_package_data", activity.emotionPackage);
                return intent;
            }
        });
    }
}
