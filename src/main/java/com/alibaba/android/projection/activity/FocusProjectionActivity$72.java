/*
 * Reacts to the device-choice broadcast by placing the chosen device into the activity's
 * chosenDevices list. It either replaces the entry at the given position or appends the device. A
 * replaced device is copied back into deviceCache, and the newly chosen one is taken out of its
 * organization's cached list so it is not offered twice. The adapter is then refreshed, and while
 * sharing is Running the device is passed to access$24800. The current share statuses are always
 * handed to access$21800 at the end.
 */
package com.alibaba.android.projection.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.data.FocusDeviceObject;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackProxyFactory;
import unnamed.FocusDeviceCache;

final class FocusProjectionActivity$72 extends BroadcastReceiver {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$72(FocusProjectionActivity this$0) {
        super();
        this.activity = this$0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if ("com.workapp.projection.choose.device".equals(intent.getAction())) {
            // -1 means no position was given, which leads to an append below instead of a
            // replacement.
            int selectedPosition = intent.getIntExtra("focus_selected_position", -1);
            FocusDeviceObject focusDeviceObject = (FocusDeviceObject) intent.getParcelableExtra("choose_devices");
            if (focusDeviceObject != null) {
                if (this.activity.chosenDevices == null) {
                    this.activity.chosenDevices = new ArrayList();
                } else if (selectedPosition >= 0 && selectedPosition < this.activity.chosenDevices.size()) {
                    FocusDeviceObject oldDevice = (FocusDeviceObject) this.activity.chosenDevices.get(selectedPosition);
                    if (oldDevice != null) {
                        this.activity.chosenDevices.remove(oldDevice);
                        FocusDeviceObject newDevice = new FocusDeviceObject(oldDevice);
                        this.activity.deviceCache.addDevice(newDevice);
                    }
                }
                // contains compares by deviceUid only, so a device already anywhere in the list
                // leaves the list unchanged. Because the old entry was removed first, re-choosing
                // the same device at its own position puts it back at that index.
                if (!this.activity.chosenDevices.contains(focusDeviceObject)) {
                    if (selectedPosition >= 0) {
                        this.activity.chosenDevices.add(selectedPosition, focusDeviceObject);
                    } else {
                        this.activity.chosenDevices.add(focusDeviceObject);
                    }
                    focusDeviceObject.showType = FocusDeviceObject.ShowType.EDITABLE;
                }
            }
            if (this.activity.chosenDevices != null && !this.activity.chosenDevices.isEmpty()) {
                // The chosen device is no longer offered in the cached per-organization lists
                FocusDeviceCache deviceCache = this.activity.deviceCache;
                if (focusDeviceObject != null) {
                    // The cache is keyed by orgId as a string, for example orgId 12 gives "12". An
                    // organization list that becomes empty is dropped from the map entirely.
                    String orgKey = String.valueOf(focusDeviceObject.orgId);
                    List<FocusDeviceObject> orgDevices = deviceCache.devicesByOrg.get(orgKey);
                    if (orgDevices != null && orgDevices.contains(focusDeviceObject)) {
                        orgDevices.remove(focusDeviceObject);
                        if (orgDevices.size() == 0) {
                            deviceCache.devicesByOrg.remove(orgKey);
                        }
                    }
                }
            }
            if (this.activity.chosenDevices != null && !this.activity.chosenDevices.isEmpty() && this.activity.deviceAdapter != null) {
                this.activity.deviceAdapter.setDevices(this.activity.chosenDevices);
            }
            // focusDeviceObject may be null here when the intent carried no device.
            if (this.activity.shareStatus == FocusConstants.AppShareStatus.Running) {
                FocusProjectionActivity.logEvent("focus", FocusProjectionActivity.logTag, "Start remote prj if needed");
                CallbackProxyFactory.getTracker().ctrlClicked("focus_add_remote_share");
                FocusProjectionActivity.access$24800(this.activity, focusDeviceObject);
            }
            // Runs for every matching broadcast, whether or not the list changed.
            FocusProjectionActivity.access$21800(this.activity, this.activity.shareStatus, this.activity.extraShareStatus);
        }
    }
}
