/*
 * A parcelable ScanFilter that accepts a DeviceModelBean whose mac string equals the stored
 * address. The address is written and read as a single string, and Parcel string methods carry
 * null through unchanged. CREATOR rebuilds filters through the Parcel constructor.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public class MacAddressScanFilter implements ScanFilter {
    private String macAddress;

    public MacAddressScanFilter(Parcel parcel) {
        macAddress = parcel.readString();
    }

    public MacAddressScanFilter(String macAddress) {
        this.macAddress = macAddress;
    }

    public static final Parcelable.Creator<MacAddressScanFilter> CREATOR = new Parcelable.Creator() {
        @Override
        public MacAddressScanFilter createFromParcel(Parcel parcel) {
            return new MacAddressScanFilter(parcel);
        }

        @Override
        public MacAddressScanFilter[] newArray(int i) {
            return new MacAddressScanFilter[i];
        }
    };

    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(macAddress);
    }

    @Override
    public boolean match(DeviceModelBean deviceModelBean) {
        // The comparison is exact and case-sensitive, so "AA:BB" does not match "aa:bb"; a null
        // stored address or a null bean matches nothing.
        return deviceModelBean != null && macAddress != null && macAddress.equals(deviceModelBean.mac);
    }
}
