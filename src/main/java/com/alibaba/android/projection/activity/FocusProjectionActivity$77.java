/*
 * Handles a tap on the Wi-Fi entry. It reports a click event with a fixed event id and version
 * through DoraemonUT, then opens the system Wi-Fi settings screen.
 */
package com.alibaba.android.projection.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

final class FocusProjectionActivity$77 implements View.OnClickListener {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$77(FocusProjectionActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Map<String, String> kvMap = new HashMap();
        kvMap.put("_field_event_id", "2101");
        kvMap.put("log_ding_version", "1.0");
        DoraemonUT.uploadClickProps(null, "wifi_click", kvMap, "a2q0r.11900331.1.wifi_click");
        this.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
