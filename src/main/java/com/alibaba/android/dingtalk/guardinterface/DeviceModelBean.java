/*
 * Holds the common properties of a door-access device and carries them across Parcel boundaries.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds single instances and arrays through that constructor.
 */
package com.alibaba.android.dingtalk.guardinterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备通用属性
 */
public class DeviceModelBean implements Parcelable {
    /**
     * 设备的SN码
     */
    public String sn;

    /**
     * 设备mac地址
     */
    public String mac;

    public int major;

    public int minor;

    public long deviceUid;

    /**
     * 设备Id
     */
    public long deviceId;

    public String corpId;

    public String deviceNick;

    /**
     * 设备的服务器id
     */
    public int serviceId;

    /**
     * 设备类型
     */
    public int deviceTypeCode;
    /**
     * 门禁距离
     */
    public int distance;
    /**
     * 前一时刻的 distance
     */
    public int momentDistance;

    /**
     * 信号强度
     */
    public int rssi;

    /**
     * 门磁状态
     */
    public int status;

    public int devAttr;

    public int txPower;

    /**
     * 特征字里面的保留数据
     */
    public byte[] retainData;

    public DeviceModelBean() {
    }

    /**
     * Field order and types here must change together with writeToParcel; otherwise every later
     * field is read from the wrong position.
     */
    protected DeviceModelBean(Parcel in) {
        this.sn = in.readString();
        this.mac = in.readString();
        this.major = in.readInt();
        this.minor = in.readInt();
        this.deviceUid = in.readLong();
        this.deviceId = in.readLong();
        this.corpId = in.readString();
        this.deviceNick = in.readString();

        this.serviceId = in.readInt();
        this.deviceTypeCode = in.readInt();

        this.rssi = in.readInt();
        this.status = in.readInt();

        this.distance = in.readInt();
        this.momentDistance = in.readInt();

        this.devAttr = in.readInt();
        this.txPower = in.readInt();

        // 长度为-1表示没有保留数据
        int len = in.readInt();
        // A length of 0 still allocates an empty array, so null and empty retainData survive the
        // round trip as different values.
        if (len >= 0) {
            this.retainData = new byte[len];
            in.readByteArray(this.retainData);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so there are no special content
        // flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sn);
        dest.writeString(this.mac);
        dest.writeInt(this.major);
        dest.writeInt(this.minor);
        dest.writeLong(this.deviceUid);
        dest.writeLong(this.deviceId);
        dest.writeString(this.corpId);
        dest.writeString(this.deviceNick);

        dest.writeInt(this.serviceId);
        dest.writeInt(this.deviceTypeCode);

        dest.writeInt(this.rssi);
        dest.writeInt(this.status);

        dest.writeInt(this.distance);
        dest.writeInt(this.momentDistance);

        dest.writeInt(this.devAttr);
        dest.writeInt(this.txPower);

        // Writes -1 for null, otherwise the length first; for example, a 4-byte array writes 4 and
        // then the bytes. The reader uses that length to size the array before readByteArray fills
        // it.
        dest.writeInt(this.retainData == null ? -1 : this.retainData.length);
        if (this.retainData != null) {
            dest.writeByteArray(this.retainData);
        }
    }

    /**
     * Both factory methods rely on the Parcel constructor, and newArray only allocates null slots.
     */
    public static final Creator<DeviceModelBean> CREATOR = new Creator() {
        @Override
        public DeviceModelBean createFromParcel(Parcel in) {
            return new DeviceModelBean(in);
        }

        @Override
        public DeviceModelBean[] newArray(int size) {
            return new DeviceModelBean[size];
        }
    };
}
