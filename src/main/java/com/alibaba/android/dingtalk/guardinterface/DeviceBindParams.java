/*
 * Carries device-bind parameters between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types. A field added to
 * one and not the other would shift every read after it.
 */
package com.alibaba.android.dingtalk.guardinterface;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a device-bind link asks for: how to connect, which device (ids, type, MAC, status), the
 * versions, the page and token, and the Wi-Fi networks the device may use. The bind screen gets
 * it as the parcel "params_device_bind".
 */
public class DeviceBindParams implements Parcelable {
    public String connType;
    public String action;
    public String title;
    public String macAddress;
    public String status;
    public int deviceTypeCode;
    public int deviceId;
    public int serviceId;
    public String minVersion;
    public String url;
    public String token;
    public String deviceVersion;
    public boolean wifiSupport;
    public List<String> ssids;

    public DeviceBindParams() {
    }

    /**
     * Reads back in exactly the order writeToParcel writes: five strings, three ints, four
     * strings, the flag, then the list.
     */
    protected DeviceBindParams(Parcel in) {
        connType = in.readString();
        action = in.readString();
        title = in.readString();
        macAddress = in.readString();
        status = in.readString();
        deviceTypeCode = in.readInt();
        deviceId = in.readInt();
        serviceId = in.readInt();
        minVersion = in.readString();
        url = in.readString();
        token = in.readString();
        deviceVersion = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false; any nonzero value reads back
        // as true.
        wifiSupport = in.readInt() != 0;
        // A list written as null comes back as null, not as an empty list, so readers of ssids
        // must handle null.
        ssids = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(connType);
        dest.writeString(action);
        dest.writeString(title);
        dest.writeString(macAddress);
        dest.writeString(status);
        dest.writeInt(deviceTypeCode);
        dest.writeInt(deviceId);
        dest.writeInt(serviceId);
        dest.writeString(minVersion);
        dest.writeString(url);
        dest.writeString(token);
        dest.writeString(deviceVersion);
        dest.writeInt(wifiSupport ? 1 : 0);
        dest.writeStringList(ssids == null ? null : new ArrayList<String>(ssids));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild the object from a parcel and to make typed
     * arrays of it.
     */
    public static final Creator<DeviceBindParams> CREATOR = new Creator<DeviceBindParams>() {
        @Override
        public DeviceBindParams createFromParcel(Parcel in) {
            return new DeviceBindParams(in);
        }

        @Override
        public DeviceBindParams[] newArray(int size) {
            return new DeviceBindParams[size];
        }
    };
}
