/*
 * Switch listener that stores the sync-to-group-chat choice in the activity's syncToGroupChat
 * field and reports the new state as "on" or "off" through CircleTracker.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.view.View;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;

import unnamed.CircleTracker;

final class CirclePostActivity$30 implements DtSwitchView.OnCheckedChangeListener {
    final CirclePostActivity activity;

    CirclePostActivity$30(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(View view, boolean isOn) {
        this.activity.syncToGroupChat = isOn;
        String status = isOn ? "on" : "off";
        CircleTracker.toggleSyncGroupChat(status);
    }
}
