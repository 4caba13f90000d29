/*
 * A parcelable ScanFilter that accepts a DeviceModelBean only when its deviceId equals the stored
 * id. The Parcel constructor reads the single int that writeToParcel writes, so the two must stay
 * in step. CREATOR rebuilds instances through that constructor.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public class DeviceIdScanFilter implements ScanFilter {
    private int deviceId;

    public DeviceIdScanFilter(Parcel parcel) {
        deviceId = parcel.readInt();
    }

    public DeviceIdScanFilter(int deviceId) {
        this.deviceId = deviceId;
    }

    public static final Parcelable.Creator<DeviceIdScanFilter> CREATOR = new Parcelable.Creator() {
        @Override
        public DeviceIdScanFilter createFromParcel(Parcel parcel) {
            return new DeviceIdScanFilter(parcel);
        }

        @Override
        public DeviceIdScanFilter[] newArray(int i) {
            return new DeviceIdScanFilter[i];
        }
    };

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(deviceId);
    }

    @Override
    public boolean match(DeviceModelBean deviceModelBean) {
        // A null bean never matches; a filter built with 7 matches only a bean whose deviceId is
        // 7.
        return deviceModelBean != null && deviceModelBean.deviceId == this.deviceId;
    }
}
