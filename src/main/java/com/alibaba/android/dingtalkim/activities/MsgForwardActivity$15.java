/*
 * Click handler that shares the activity's forwardMessage through CircleInterface and then
 * finishes the activity. It keeps only a reference to its owning MsgForwardActivity.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.pnf.dex2jar1;

final class MsgForwardActivity$15 implements View.OnClickListener {
    final MsgForwardActivity activity;

    MsgForwardActivity$15(MsgForwardActivity toActivity) {
        this.activity = toActivity;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        CircleInterface.obtain().shareMessage(this.activity, this.activity.forwardMessage);
        this.activity.finish();
    }
}
