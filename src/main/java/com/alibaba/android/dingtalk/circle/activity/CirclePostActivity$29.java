/*
 * Handles the essential switch. Turning it on is refused when getEssentialBalance returns 0: the
 * switch is clicked back, disabled and a run-out toast is shown. Otherwise essentialStatus becomes
 * 1, a positive balance is shown in a toast, and the paired switch is turned on if it is off and
 * enabled. Turning the switch off sets essentialStatus to 0. Each change that is not refused
 * uploads a toggleEssential event.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.view.View;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.android.rimet.R;
import unnamed.CircleUtils;

final class CirclePostActivity$29 implements DtSwitchView.OnCheckedChangeListener {
    final CirclePostActivity activity;

    CirclePostActivity$29(CirclePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(View view, boolean isOn) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (isOn) {
            if (this.activity.getEssentialBalance() == 0) {
                this.activity.essentialSwitch.performClick();
                this.activity.essentialSwitch.setEnabled(false);
                DtToastTool.show(this.activity.getString(R.string.dt_circle_essential_runout_tip), 1);
                return;
            }
            // A negative balance skips the toast but still turns the switch on.
            if (this.activity.getEssentialBalance() > 0) {
                // For a balance of 3, the tip text has {{count}} replaced by "3".
                DtToastTool.show(this.activity.getString(R.string.dt_circle_essential_balance_tip).replace("{{count}}", String.valueOf(this.activity.getEssentialBalance())), 1);
            }
            this.activity.essentialStatus = 1;
            if (!(this.activity.pairedSwitch == null || this.activity.pairedSwitch.checked || !this.activity.pairedSwitch.isEnabled())) {
                this.activity.pairedSwitch.performClick();
            }
        } else {
            this.activity.essentialStatus = 0;
        }
        // The must-see tip is dismissed only when the switch turns on. Turning it off leaves the
        // tip as it is.
        if (isOn) {
            this.activity.dismissMustSeeTips();
        }
        String status = isOn ? "on" : "off";
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("status", status);
        CircleUtils.uploadClickEvent("toggleEssential", hashMap);
    }
}
