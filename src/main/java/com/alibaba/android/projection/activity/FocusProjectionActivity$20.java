/*
 * Callback for the device list request. A non-empty result replaces the contents of the activity's
 * device cache with a device built from every non-null wrapper in every non-null group. If one of
 * those devices has the activity's target uid, it is selected. Failures are only logged.
 */
package com.alibaba.android.projection.activity;

import com.alibaba.android.projection.data.FocusDeviceObject;
import com.pnf.dex2jar1;

import java.util.List;

import unnamed.AsyncCallback;
import unnamed.DeviceWrapper;
import unnamed.FocusDeviceCache;
import unnamed.GroupList;

final class FocusProjectionActivity$20 implements AsyncCallback {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$20(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<GroupList> list = (List) obj;
        FocusDeviceObject focusDeviceObject = null;
        // A null or empty result leaves both the cache and the selection untouched.
        if (!(list == null || list.isEmpty())) {
            if (this.activity.deviceCache == null) {
                this.activity.deviceCache = new FocusDeviceCache();
            } else {
                // An existing cache is emptied in place before it is refilled, not replaced.
                FocusDeviceCache deviceCache = this.activity.deviceCache;
                if (deviceCache.devices != null) {
                    deviceCache.devices.clear();
                }
            }
            // Fills the cache and picks the device whose uid was requested, if any.
            for (GroupList groupList : list) {
                if (!(groupList == null || groupList.items == null)) {
                    FocusProjectionActivity.log("focus", FocusProjectionActivity.logTag, "Org " + groupList.groupId + ", size " + groupList.items.size());
                    for (DeviceWrapper deviceWrapper : groupList.items) {
                        if (deviceWrapper != null) {
                            FocusDeviceObject device = new FocusDeviceObject(deviceWrapper);
                            // A target uid of 0 or less disables matching; if several devices
                            // carry the target uid, the last one wins.
                            if (this.activity.targetDeviceUid > 0 && device.deviceUid == this.activity.targetDeviceUid) {
                                focusDeviceObject = device;
                            }
                            this.activity.deviceCache.addDevice(device);
                        }
                    }
                }
            }
            if (focusDeviceObject != null) {
                // Selection happens only after the whole cache has been filled.
                FocusProjectionActivity.selectDeviceObject(this.activity, focusDeviceObject, true);
            }
        }
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.log("focus", FocusProjectionActivity.logTag, "List devices fail:" + code + "," + reason);
    }
}
