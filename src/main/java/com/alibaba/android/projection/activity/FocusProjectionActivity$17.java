/*
 * Click handler for the device add/remove button. With no selected device, it records an add
 * tracking event and opens device selection at position -1. Otherwise it removes the first
 * selected device from the list and returns it to the device cache. It then uploads a click event.
 * Buttons are refreshed only on the removal path, because the add path returns early.
 */
package com.alibaba.android.projection.activity;

import android.view.View;

import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.data.FocusDeviceObject;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.CallbackProxyFactory;

final class FocusProjectionActivity$17 implements View.OnClickListener {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$17(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean isSharing;
        // Without a selected device this opens the selection, otherwise it removes the selected device.
        if (this.activity.selectedDevices == null || this.activity.selectedDevices.isEmpty()) {
            // Tells selectDevice whether the selection happens during a running share.
            if (this.activity.shareStatus == FocusConstants.AppShareStatus.Running) {
                isSharing = true;
            } else {
                isSharing = false;
            }
            Map hashMap = new HashMap();
            hashMap.put("event-type", "add");
            hashMap.put("_field_event_id", "2101");
            hashMap.put("log_ding_version", "1.0");
            CallbackProxyFactory.getTracker().customEvent("Page_Focus_set_focus_code", "Page_Focus_set_focus_code_add", hashMap);
            FocusProjectionActivity.selectDevice(this.activity, isSharing, -1);
            return;
        }
        FocusDeviceObject focusDeviceObject = (FocusDeviceObject) this.activity.selectedDevices.get(0);
        Map props = new HashMap();
        props.put("event-type", "del");
        if (focusDeviceObject != null) {
            // This overwrites "del" under the same key with the org id, so "del" is only sent when
            // the first entry is null.
            props.put("event-type", String.valueOf(focusDeviceObject.orgId));
            this.activity.selectedDevices.remove(focusDeviceObject);
            this.activity.deviceListView.refresh(this.activity.selectedDevices);
            // The list view is refreshed before the removed device is added back to the cache.
            this.activity.deviceCache.addDevice(focusDeviceObject);
        }
        props.put("_field_event_id", "2101");
        props.put("log_ding_version", "1.0");
        DoraemonUT.uploadClickProps(null, "code_add", props, "a2q0r.11900331.1.code_add");
        FocusProjectionActivity.updateButtons(this.activity, this.activity.shareStatus, this.activity.extraShareStatus);
    }
}
