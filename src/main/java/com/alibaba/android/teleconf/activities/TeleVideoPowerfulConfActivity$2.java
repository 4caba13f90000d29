/*
 * Click listener that hides the user control guide by removing the activity's guideView from its
 * rootView.
 */
package com.alibaba.android.teleconf.activities;

import android.view.View;

import unnamed.ConfLogger;
import unnamed.AppStringUtils;

final class TeleVideoPowerfulConfActivity$2 implements View.OnClickListener {
    final TeleVideoPowerfulConfActivity activity;

    TeleVideoPowerfulConfActivity$2(TeleVideoPowerfulConfActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ConfLogger.info(TeleVideoPowerfulConfActivity.TAG, AppStringUtils.concat(new String[]{"Hide the user control guide"}));
        // With no guideView the click only logs. The field is not cleared after removal, so a
        // later click calls removeView again with the same view.
        if(this.activity.guideView != null) {
            this.activity.rootView.removeView(this.activity.guideView);
        }

    }
}
