package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.content.Intent;

import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Opens the Bluetooth setup flow on one of its steps, as a device-bind intent asks for it. */
final class BindSteps {
    private BindSteps() {
    }

    static DeviceBindActivity open(String step) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindActivity.class)
                .putExtra("params_conn_type", "ble")
                .putExtra("params_target_ui", step);
        DeviceBindActivity activity = Robolectric.buildActivity(DeviceBindActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
