/*
 * A parcelable ScanFilter that selects DeviceModelBean instances by status, with two negative
 * sentinels for "any" and "active". Any other value is compared exactly. The status is the only
 * field written to and read from the Parcel.
 */
package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

public class StatusScanFilter implements ScanFilter {

    /**
     * Matches every bean, including null.
     */
    public static final int STATUS_ALL = -1;
    /**
     * Matches beans whose status is greater than zero.
     */
    public static final int STATUS_ACTIVE = -2;
    public static final int STATUS_UNACTIVE = 0;

    /**
     * Both constructors overwrite this initial value.
     */
    private int status = STATUS_UNACTIVE;

    public StatusScanFilter(int value) {
        status = value;
    }

    public StatusScanFilter(Parcel parcel) {
        status = parcel.readInt();
    }

    public static final Parcelable.Creator<StatusScanFilter> CREATOR = new Parcelable.Creator() {
        @Override
        public StatusScanFilter createFromParcel(Parcel parcel) {
            return new StatusScanFilter(parcel);
        }

        @Override
        public StatusScanFilter[] newArray(int i) {
            return new StatusScanFilter[i];
        }
    };

    @Override
    public boolean match(DeviceModelBean deviceBean) {
        boolean ret = true;
        // Checked first, so STATUS_ALL accepts even a null bean.
        if (status == STATUS_ALL) {
            return true;
        }
        if (status == STATUS_ACTIVE) {
            // For example, status 3 passes and status 0 fails.
            ret = deviceBean != null && deviceBean.status > 0;
        } else {
            // Exact match for any other value, so a filter of 0 (STATUS_UNACTIVE) accepts only
            // beans whose status is 0.
            ret = deviceBean != null && status == deviceBean.status;
        }
        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
    }
}
