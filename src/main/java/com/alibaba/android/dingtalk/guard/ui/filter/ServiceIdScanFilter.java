/*
 * A parcelable ScanFilter that accepts a DeviceModelBean whose serviceId equals the stored id.
 * writeToParcel and the Parcel constructor each handle exactly one int, in the same order. CREATOR
 * rebuilds instances through that constructor.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public class ServiceIdScanFilter implements ScanFilter {
    private int serviceId;

    public ServiceIdScanFilter(Parcel parcel) {
        serviceId = parcel.readInt();
    }

    public ServiceIdScanFilter(int serviceId) {
        this.serviceId = serviceId;
    }

    public static final Parcelable.Creator<ServiceIdScanFilter> CREATOR = new Parcelable.Creator() {
        @Override
        public ServiceIdScanFilter createFromParcel(Parcel parcel) {
            return new ServiceIdScanFilter(parcel);
        }

        @Override
        public ServiceIdScanFilter[] newArray(int i) {
            return new ServiceIdScanFilter[i];
        }
    };

    public int getServiceId() {
        return serviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(serviceId);
    }

    @Override
    public boolean match(DeviceModelBean deviceModelBean) {
        // A null bean never matches; a filter for service 12 accepts only beans whose serviceId is
        // 12.
        return deviceModelBean != null && deviceModelBean.serviceId == this.serviceId;
    }
}
