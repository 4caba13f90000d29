/*
 * Click handler that shares the mini app described by the activity's miniAppInfo through
 * CircleInterface, then finishes the activity.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.pnf.dex2jar1;

final class MsgForwardActivity$17 implements View.OnClickListener {
    final MsgForwardActivity activity;

    MsgForwardActivity$17(MsgForwardActivity toActivity) {
        this.activity = toActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        // Fields go in icon, name, title, content, image, link order. miniAppInfo must be non-null
        // when this runs, or the dereference throws.
        CircleInterface.obtain().shareMiniApp(this.activity, this.activity.miniAppInfo.miniAppIcon, this.activity.miniAppInfo.miniAppName, this.activity.miniAppInfo.miniAppTitle, this.activity.miniAppInfo.miniAppContent, this.activity.miniAppInfo.miniAppImg, this.activity.miniAppInfo.miniAppLink);
        this.activity.finish();
    }
}
