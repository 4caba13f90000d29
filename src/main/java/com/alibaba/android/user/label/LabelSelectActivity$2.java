/*
 * Rewrites the navigation intent for the label settings page so it carries the page's organisation
 * id and label data type, both read from the activity at the moment the rewrite runs.
 */
package com.alibaba.android.user.label;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/** Opens the label settings of the page's organisation. */
final class LabelSelectActivity$2 implements IntentRewriter {
    final LabelSelectActivity activity;

    LabelSelectActivity$2(LabelSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putExtra("org_id", this.activity.orgId);
        intent.putExtra("intent_key_label_data_type", this.activity.labelDataType);
        return intent;
    }
}
