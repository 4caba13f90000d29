/*
 * Handles the reply to a Bluetooth-config request and applies the device list nested in it to the
 * AttendDeviceManager it was built with. It captures the manager's requestingUid when constructed,
 * so it must be created right after beginRequest has set that guard. On success the caller is told
 * first. The manager's devices, check ways and manual-check settings are then replaced and
 * persisted only while that guard still matches both the current user and the captured uid. Either
 * outcome releases the guard if it is still this request's and commits a list-rate stat.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

public final class AttendDeviceManager$4 implements AsyncCallback {
    final Callback callback;
    final AttendDeviceManager manager;
    /** The uid whose request this answers: the guard that beginRequest has just set. */
    final Long startUid;

    public AttendDeviceManager$4(AttendDeviceManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
        // If requestingUid is null at this point, startUid is null, and equals(null) is false for
        // any non-null guard, so no response would ever be applied.
        this.startUid = manager.requestingUid;
    }

    @Override
    public final void onDataReceived(Object data) {
        BluetoothConfigResponse response = (BluetoothConfigResponse) data;
        // A null response fails the caller with code -5 and returns before the guard check and
        // before any stat is committed.
        if (response == null) {
            Logger2.log("Beacon", "DeviceList", "[Beacon] [DL] updateBluetoothConfig success, no response");
            CallbackUtils.onException(this.callback, "-5", "request success, but response is null");
            return;
        }
        // The caller's success is reported before the nested list is looked at, so a success
        // callback does not mean the manager's list changed.
        CallbackUtils.onSuccess(this.callback, null);
        DeviceListResponse deviceListResponse = response.deviceListResponse;
        if (deviceListResponse == null || deviceListResponse.devices == null) {
            Logger2.log("Beacon", "DeviceList", "[Beacon] [DL] requestDeviceList success, no devices");
        } else {
            Logger2.log("Beacon", "DeviceList", AppStringUtils.concat("[Beacon] [DL] requestDeviceList success, devices:", AttendDeviceManager.joinDeviceIds(deviceListResponse.devices)));
        }
        long uid = UserAccountManager.getInstance().getCurrentUid();
        // All three must hold: a request is marked, it belongs to the logged-in user, and it is
        // the same request this callback started with. A logout or switch of account during the
        // call makes the reply be dropped.
        if (this.manager.requestingUid != null && this.manager.requestingUid.longValue() == uid && this.manager.requestingUid.equals(this.startUid)) {
            this.manager.devices.clear();
            this.manager.checkWays.clear();
            if (deviceListResponse != null) {
                if (deviceListResponse.devices != null) {
                    this.manager.devices.addAll(deviceListResponse.devices);
                }
                if (deviceListResponse.checkWays != null) {
                    this.manager.checkWays.putAll(deviceListResponse.checkWays);
                }
                // A missing enableManualCheck counts as disabled.
                this.manager.manualCheckEnabled = deviceListResponse.enableManualCheck == null ? false : deviceListResponse.enableManualCheck.booleanValue();
                // A fresh LinkLabel always replaces the old one, even when linkUrl and valueLabel
                // are both null.
                this.manager.valuePageModel = new LinkLabel();
                this.manager.valuePageModel.linkUrl = deviceListResponse.linkUrl;
                this.manager.valuePageModel.valueLabel = deviceListResponse.valueLabel;
            }
            this.manager.requested = true;
            PreferenceStore.putBoolean("device_request_key", true);
            PreferenceStore.putLong("device_last_request_time_key", System.currentTimeMillis());
            AttendDeviceManager attendDeviceManager = this.manager;
            attendDeviceManager.saveManualCheckCache(attendDeviceManager.devices, this.manager.checkWays, this.manager.manualCheckEnabled, this.manager.valuePageModel);
            this.manager.scheduleNotify();
        }
        // Cleared only if the guard still holds this request's uid, so a newer request started for
        // another user keeps its guard.
        if (this.manager.requestingUid != null && this.manager.requestingUid.equals(this.startUid)) {
            this.manager.requestingUid = null;
        }
        // "1" when the manager holds any devices after this step, including the old list when the
        // reply was dropped.
        BeaconStatReporter.commitListSuccess(this.manager.devices.isEmpty() ? "0" : "1");
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        Logger2.log("Beacon", "DeviceList", AppStringUtils.concat("[Beacon] [DL] updateBluetoothConfig fail, code=", code, "; msg=", reason));
        // Same guard release as on success, so a later beginRequest for this user is not refused
        // with "requesting".
        if (this.manager.requestingUid != null && this.manager.requestingUid.equals(this.startUid)) {
            this.manager.requestingUid = null;
        }
        CallbackUtils.onException(this.callback, code, reason);
        BeaconStatReporter.commitListFail(code, reason);
    }
}
