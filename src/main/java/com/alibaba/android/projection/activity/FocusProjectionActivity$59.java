/*
 * Refreshes the share device's details and starts a server lookup of its info. It queries device
 * info for the activity's shareDevice and copies the nick and device id into it. When the network
 * is connected and the share is Running, it asks MeetingRoomIService for the device info, with
 * FocusProjectionActivity$59$1 handling the reply. A missing info model, no network, or another
 * status posts a failure report instead.
 */
package com.alibaba.android.projection.activity;

import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.data.FocusDeviceObject;
import com.alibaba.android.projection.idl.service.MeetingRoomIService;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.AppSingleton;
import unnamed.DeviceInfoFetcherCallback;
import unnamed.DeviceInfoModel;
import unnamed.MainHandler;
import unnamed.ServiceLocator;

final class FocusProjectionActivity$59 implements Runnable {
    final FocusDeviceObject deviceObject;
    final FocusProjectionActivity activity;

    FocusProjectionActivity$59(FocusProjectionActivity focusProjectionActivity, FocusDeviceObject focusDeviceObject) {
        this.activity = focusProjectionActivity;
        this.deviceObject = focusDeviceObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DeviceInfoModel infoModel = this.activity.queryDeviceInfo(this.activity.shareDevice);
        if (infoModel != null) {
            this.activity.shareDevice.deviceNick = infoModel.nick;
            this.activity.shareDevice.deviceId = infoModel.deviceId;
            // The lookup runs only for a Running share with network; otherwise control falls
            // through to the failure post below.
            if (AppUtils.isNetworkConnected(null) && this.activity.shareStatus == FocusConstants.AppShareStatus.Running) {
                AppSingleton appSingleton = AppSingleton.getInstance();
                int intValue = infoModel.serverId;
                long deviceId = infoModel.deviceId;
                FocusProjectionActivity$59$1 focusProjectionActivity$59$1 = new FocusProjectionActivity$59$1(this);
                // A request needs a non-negative device id and a positive server id. Every branch
                // inside the outer block returns, so the failure post is reached only when
                // infoModel is null or the network or status check fails.
                if (deviceId >= 0 && intValue > 0) {
                    MeetingRoomIService meetingRoomIService = ServiceLocator.getService(MeetingRoomIService.class);
                    if (meetingRoomIService != null) {
                        // The FocusProjectionActivity$59$1 callback is wrapped with the app
                        // singleton in DeviceInfoFetcherCallback, and the reply comes back through
                        // it.
                        meetingRoomIService.getDeviceInfo(intValue, deviceId, new DeviceInfoFetcherCallback(appSingleton, focusProjectionActivity$59$1));
                        return;
                    }
                    return;
                }
                return;
            }
        }
        // The failure is posted to the main handler, so onRemoteProjectionResult runs on that
        // handler's thread, not the caller's.
        MainHandler.getHandler().post(new FocusProjectionActivity$59$2(this));
    }
}
