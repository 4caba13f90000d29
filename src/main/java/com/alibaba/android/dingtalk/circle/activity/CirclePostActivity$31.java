/*
 * Switch listener that records the official-post choice in officialPost. It reports a
 * toggleOfficialPost click with a status of "on" or "off" through the tracker from
 * CallbackProxyFactory.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.view.View;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.CallbackProxyFactory;

final class CirclePostActivity$31 implements DtSwitchView.OnCheckedChangeListener {
    final CirclePostActivity activity;

    CirclePostActivity$31(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(View view, boolean isOn) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.officialPost = isOn;
        // Capacity 1 fits the single status entry.
        Map<String, String> hashMap = new HashMap<>(1);
        hashMap.put("status", isOn ? "on" : "off");
        CallbackProxyFactory.getTracker().ctrlClicked("toggleOfficialPost", hashMap);
    }
}
