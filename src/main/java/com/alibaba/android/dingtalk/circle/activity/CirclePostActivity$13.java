/*
 * Broadcast receiver that hands the full intent of a circle_on_post_select_space_file broadcast to
 * the activity's handleSpaceFileSelected. Every other action, including a missing one, is ignored.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pnf.dex2jar1;

final class CirclePostActivity$13 extends BroadcastReceiver {
    final CirclePostActivity activity;

    CirclePostActivity$13(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String action = intent.getAction();
        if ("circle_on_post_select_space_file".equals(action)) {
            this.activity.handleSpaceFileSelected(intent);
        }
    }
}
