/*
 * A parcelable ScanFilter that accepts a DeviceModelBean whose deviceTypeCode equals the stored
 * code. writeToParcel writes exactly one int and the Parcel constructor reads it back, so the
 * field order must stay the same on both sides. CREATOR rebuilds filters through that constructor.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public class DeviceTypeCodeScanFilter implements ScanFilter {
    private int deviceTypeCode;

    public DeviceTypeCodeScanFilter(Parcel parcel) {
        deviceTypeCode = parcel.readInt();
    }

    public DeviceTypeCodeScanFilter(int deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public static final Parcelable.Creator<DeviceTypeCodeScanFilter> CREATOR = new Parcelable.Creator() {
        @Override
        public DeviceTypeCodeScanFilter createFromParcel(Parcel parcel) {
            return new DeviceTypeCodeScanFilter(parcel);
        }

        @Override
        public DeviceTypeCodeScanFilter[] newArray(int i) {
            return new DeviceTypeCodeScanFilter[i];
        }
    };

    public int getDeviceTypeCode() {
        return deviceTypeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(deviceTypeCode);
    }

    @Override
    public boolean match(DeviceModelBean deviceModelBean) {
        // A null bean is rejected; a filter for code 3 matches a bean with deviceTypeCode 3 and no
        // other.
        return deviceModelBean != null && deviceModelBean.deviceTypeCode == this.deviceTypeCode;
    }
}
