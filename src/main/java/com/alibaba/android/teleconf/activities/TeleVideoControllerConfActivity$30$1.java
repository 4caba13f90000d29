/*
 * An intent rewriter that the $30 callback creates: it keeps a reference to that callback and
 * hands the navigator back the same intent it received, unchanged.
 */
package com.alibaba.android.teleconf.activities;

import android.content.Intent;

import com.alibaba.doraemon.navigator.Navigator;

/** The projection page opens on top of the controller. */
final class TeleVideoControllerConfActivity$30$1 implements Navigator.IntentRewriter {
    final TeleVideoControllerConfActivity$30 outer;

    TeleVideoControllerConfActivity$30$1(TeleVideoControllerConfActivity$30 outer) {
        this.outer = outer;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        return intent;
    }
}
