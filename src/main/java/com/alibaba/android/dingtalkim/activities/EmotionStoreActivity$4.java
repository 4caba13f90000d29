/*
 * Puts the package captured at construction into the navigator's outgoing intent under
 * intent_Key_emotion_package_data. The detail page receives the package that was tapped.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.android.dingtalkim.models.EmotionPackageObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** Hands the tapped package to the package detail page. */
final class EmotionStoreActivity$4 implements IntentRewriter {
    final EmotionStoreActivity activity;
    final EmotionPackageObject packageObject;

    EmotionStoreActivity$4(EmotionStoreActivity activity, EmotionPackageObject packageObject) {
        this.activity = activity;
        this.packageObject = packageObject;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // Only this one extra is added, and the same intent object is returned.
        intent.putExtra("intent_Key_emotion_package_data", this.packageObject);
        return intent;
    }
}
