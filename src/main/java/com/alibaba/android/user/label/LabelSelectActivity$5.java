/*
 * Rewrites the contact chooser's navigation intent by adding every entry of the bundle given at
 * construction to its extras, then returns that same intent object.
 */
package com.alibaba.android.user.label;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.doraemon.navigator.IntentRewriter;

/** Opens the organisation's contact chooser with the page's choosing arguments. */
final class LabelSelectActivity$5 implements IntentRewriter {
    final LabelSelectActivity activity;
    final Bundle bundle;

    LabelSelectActivity$5(LabelSelectActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putExtras(this.bundle);
        return intent;
    }
}
