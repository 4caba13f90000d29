/*
 * Receives location results for the post screen. A broadcast is acted on only when its
 * intent_key_seed extra equals the activity's poiRequestSeed and its action is
 * com.workapp.action.poi_info_v2, so answers to other requests are dropped. A missing action is
 * reported through CircleLog.ensure.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pnf.dex2jar1;

import unnamed.CircleLog;
import unnamed.IntentUtils;

final class CirclePostActivity$9 extends BroadcastReceiver {
    final CirclePostActivity activity;

    CirclePostActivity$9(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            CircleLog.ensure(false, "no action");
        } else {
            // A missing seed reads as 0, so it matches only when poiRequestSeed is also 0.
            long seed = IntentUtils.getLongExtra(intent, "intent_key_seed", 0L);
            if (this.activity.poiRequestSeed == seed) {
                if ("com.workapp.action.poi_info_v2".equals(action)) {
                    this.activity.handlePoiInfo(intent);
                }
            }
        }
    }
}
