/*
 * Receives broadcasts for the post screen and passes an intent with the
 * action_send_image_from_camera action to the activity's handleCameraImageIntent. Any other named
 * action is ignored.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pnf.dex2jar1;

import unnamed.CircleLog;

final class CirclePostActivity$10 extends BroadcastReceiver {
    final CirclePostActivity activity;

    CirclePostActivity$10(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String action = intent.getAction();
        // An intent without an action is reported through CircleLog.ensure with a failed check and
        // then dropped.
        if (TextUtils.isEmpty(action)) {
            CircleLog.ensure(false, "no action");
        } else if ("action_send_image_from_camera".equals(action)) {
            this.activity.handleCameraImageIntent(intent);
        }
    }
}
