/*
 * Represents one projection device and converts it between server models, Android parcels and
 * plain copies. Constructors fill it from a device-info model, from an IDL model through
 * fromIDLModel, from a wrapper that may also carry a cast code, or from another instance. reset
 * returns an instance to the no-arg state. Identity is deviceUid alone, because equals and
 * hashCode ignore all other fields, and list contains and remove calls on these objects depend on
 * this.
 */
package com.alibaba.android.projection.data;

import ali.mmpc.util.VerfCodeGenerator;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pnf.dex2jar1;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceIdlModel;
import unnamed.DeviceInfoModel;
import unnamed.DeviceWrapper;
import unnamed.NumberUtils;

public class FocusDeviceObject implements Parcelable, Serializable {
    /**
     * Builds instances through the Parcel constructor, which must read fields in the same order
     * that writeToParcel writes them.
     */
    public static final Creator<FocusDeviceObject> CREATOR = new Creator<FocusDeviceObject>() {
        @Override
        public final FocusDeviceObject createFromParcel(Parcel in) {
            return new FocusDeviceObject(in);
        }

        @Override
        public final FocusDeviceObject[] newArray(int size) {
            return new FocusDeviceObject[size];
        }
    };
    /**
     * fromIDLModel reads this key from the JSON string stored under MAIN_KEY to get the device's
     * local IP.
     */
    private static final String KEY_IP_ADDR = "dev_local_ip";
    private static final String KEY_MAC_ADDR = "dev_mac_addr";
    private static final String KEY_ROUTER_NAME = "router_name";
    private static final String MAIN_KEY = "net_state";
    /**
     * Set on copies built for the chooser's recent-devices section; fromIDLModel and reset clear
     * it.
     */
    public boolean beCached;
    public boolean beMainDevice;
    public long creatorUid;
    public String deviceCastCode;
    public long deviceId;
    public String deviceNick;
    public String deviceNickInitial;
    public String deviceNickPinyin;
    public String deviceRemarks;
    public int deviceStatus;
    public long deviceUid;
    public String description;
    public String devIp;
    public int devServId;
    public long orgId;
    public String runningStatus;
    /**
     * Defaults to EDITABLE in the model-based and no-arg constructors. The copy and Parcel
     * constructors take it from their source.
     */
    public ShowType showType;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only deviceId, deviceNick and the given cast code are taken. orgId stays 0 and deviceUid is
     * 0, so all such objects are equal to each other under equals.
     */
    public FocusDeviceObject(DeviceInfoModel infoModel, String castCode) {
        this.showType = ShowType.EDITABLE;
        if (infoModel != null) {
            this.deviceId = infoModel.deviceId;
            this.deviceNick = infoModel.deviceNick;
            this.deviceCastCode = castCode;
            this.deviceUid = 0;
            this.beCached = false;
        }
    }

    /**
     * Copies the source field by field and throws if copyFrom is null; deviceNickInitial is not
     * copied.
     */
    public FocusDeviceObject(FocusDeviceObject copyFrom) {
        this.deviceUid = copyFrom.deviceUid;
        this.orgId = copyFrom.orgId;
        this.creatorUid = copyFrom.creatorUid;
        this.deviceNick = copyFrom.deviceNick;
        this.description = copyFrom.description;
        this.deviceStatus = copyFrom.deviceStatus;
        this.deviceId = copyFrom.deviceId;
        this.deviceCastCode = copyFrom.deviceCastCode;
        this.beMainDevice = copyFrom.beMainDevice;
        this.runningStatus = copyFrom.runningStatus;
        this.deviceRemarks = copyFrom.deviceRemarks;
        this.deviceNickPinyin = copyFrom.deviceNickPinyin;
        this.showType = copyFrom.showType;
        this.beCached = copyFrom.beCached;
        this.devServId = copyFrom.devServId;
        this.devIp = copyFrom.devIp;
    }

    public FocusDeviceObject() {
        this.showType = ShowType.EDITABLE;
    }

    public FocusDeviceObject(DeviceIdlModel deviceModel) {
        this.showType = ShowType.EDITABLE;
        if (deviceModel != null) {
            fromIDLModel(deviceModel);
        }
    }

    /**
     * fromIDLModel runs first and may derive a cast code from the local IP. A non-empty wrapper
     * castCode then overrides it.
     */
    public FocusDeviceObject(DeviceWrapper deviceWrapper) {
        this.showType = ShowType.EDITABLE;
        if (deviceWrapper != null && deviceWrapper.deviceModel != null) {
            fromIDLModel(deviceWrapper.deviceModel);
            if (!TextUtils.isEmpty(deviceWrapper.castCode)) {
                this.deviceCastCode = deviceWrapper.castCode;
            }
        }
    }

    /**
     * Numeric strings are parsed with a default of 0, so a missing or malformed orgId or uid
     * becomes 0. Returns this so calls can be chained.
     */
    public FocusDeviceObject fromIDLModel(DeviceIdlModel deviceModel) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (deviceModel != null) {
            this.orgId = NumberUtils.parseLong(deviceModel.orgId, 0L);
            this.deviceNick = deviceModel.nick;
            this.deviceUid = NumberUtils.parseLong(deviceModel.uid, 0L);
            this.creatorUid = NumberUtils.parseLong(deviceModel.creatorUid, 0L);
            this.description = deviceModel.description;
            this.deviceStatus = NumberUtils.parseInt(deviceModel.deviceStatus, 0);
            this.deviceId = NumberUtils.parseInt(deviceModel.deviceId, 0);
            this.devServId = NumberUtils.parseInt(deviceModel.devServId, 0);
            // netStateJson holds an object whose net_state field is itself a JSON string that
            // contains dev_local_ip. Only that IP is read from it.
            if (!TextUtils.isEmpty(deviceModel.netStateJson)) {
                try {
                    JSONObject jsonObj = new JSONObject(deviceModel.netStateJson);
                    if (jsonObj != null && jsonObj.has(MAIN_KEY)) {
                        String secondKeyJson = jsonObj.optString(MAIN_KEY);
                        if (!TextUtils.isEmpty(secondKeyJson)) {
                            JSONObject secondJson = new JSONObject(secondKeyJson);
                            if (secondJson != null) {
                                String localIp = secondJson.optString(KEY_IP_ADDR);
                                // A cast code already present is kept. One is derived from the
                                // local IP only when the field is empty, and it is then
                                // upper-cased.
                                if (!TextUtils.isEmpty(localIp) && TextUtils.isEmpty(this.deviceCastCode)) {
                                    this.deviceCastCode = VerfCodeGenerator.getVerfCodeFromLocalIp(localIp);
                                    if (!TextUtils.isEmpty(this.deviceCastCode)) {
                                        this.deviceCastCode = this.deviceCastCode.toUpperCase();
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.beMainDevice = false;
            this.beCached = false;
        }
        return this;
    }

    /**
     * Returns each field it touches to zero, false or null, and showType to EDITABLE, matching the
     * no-arg constructor.
     */
    public void reset() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.deviceUid = 0;
        this.orgId = 0;
        this.creatorUid = 0;
        this.deviceNick = null;
        this.description = null;
        this.deviceStatus = 0;
        this.deviceId = 0;
        this.deviceCastCode = null;
        this.beMainDevice = false;
        this.runningStatus = null;
        this.deviceRemarks = null;
        this.deviceNickPinyin = null;
        this.showType = ShowType.EDITABLE;
        this.beCached = false;
        this.devServId = 0;
        this.devIp = null;
    }

    /**
     * Reads the blocks that writeToParcel writes, in the same order: four longs, two ints, two
     * booleans, seven strings, then the showType ordinal. Each array read needs the stored length
     * to equal the array size, so adding a field means changing both sides together.
     */
    public FocusDeviceObject(Parcel in) {
        long[] longData = new long[4];
        in.readLongArray(longData);
        this.deviceUid = longData[0];
        this.orgId = longData[1];
        this.creatorUid = longData[2];
        this.deviceId = longData[3];
        int[] intData = new int[2];
        in.readIntArray(intData);
        this.deviceStatus = intData[0];
        this.devServId = intData[1];
        boolean[] boolData = new boolean[2];
        in.readBooleanArray(boolData);
        this.beMainDevice = boolData[0];
        this.beCached = boolData[1];
        String[] strData = new String[7];
        in.readStringArray(strData);
        this.deviceNick = strData[0];
        this.description = strData[1];
        this.runningStatus = strData[2];
        this.deviceRemarks = strData[3];
        this.deviceNickPinyin = strData[4];
        this.deviceCastCode = strData[5];
        this.devIp = strData[6];
        int type = in.readInt();
        // The stored ordinal is mapped back by comparison, for example 1 gives EDITABLE.
        if (ShowType.EDITABLE.ordinal() == type) {
            this.showType = ShowType.EDITABLE;
        } else if (ShowType.UNKNOWN.ordinal() == type) {
            this.showType = ShowType.UNKNOWN;
        } else if (ShowType.LOADING.ordinal() == type) {
            this.showType = ShowType.LOADING;
        } else if (ShowType.RUNNING.ordinal() == type) {
            this.showType = ShowType.RUNNING;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The order and array sizes here define the parcel format that the Parcel constructor
        // reads.
        dest.writeLongArray(new long[]{this.deviceUid, this.orgId, this.creatorUid, this.deviceId});
        dest.writeIntArray(new int[]{this.deviceStatus, this.devServId});
        dest.writeBooleanArray(new boolean[]{this.beMainDevice, this.beCached});
        dest.writeStringArray(new String[]{this.deviceNick, this.description, this.runningStatus, this.deviceRemarks, this.deviceNickPinyin, this.deviceCastCode, this.devIp});
        dest.writeInt(this.showType.ordinal());
    }

    @Override
    public String toString() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return "FocusDeviceObject{deviceUid=" + this.deviceUid + ", orgId=" + this.orgId + ", creatorUid=" + this.creatorUid + ", deviceNick='" + this.deviceNick + '\'' + ", description='" + this.description + '\'' + ", deviceStatus=" + this.deviceStatus + ", devServId=" + this.devServId + ", beMainDevice=" + this.beMainDevice + ", runningStatus='" + this.runningStatus + '\'' + ", deviceRemarks='" + this.deviceRemarks + '\'' + ", showType=" + this.showType + '}';
    }

    @Override
    public boolean equals(Object o) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Only deviceUid is compared, so two objects that differ in nick or status are still
        // equal.
        return (o instanceof FocusDeviceObject) && this.deviceUid == ((FocusDeviceObject) o).deviceUid;
    }

    @Override
    public int hashCode() {
        // Uses the same folding as Long.hashCode: uid 5 gives 5, and uid 2^32 gives 1. It stays
        // consistent with equals because both use only deviceUid.
        return (int) (this.deviceUid ^ (this.deviceUid >>> 32));
    }

    /**
     * Parcels store the ordinal values of these constants, so reordering them changes how stored
     * ordinals decode.
     */
    public enum ShowType {
        UNKNOWN,
        EDITABLE,
        LOADING,
        RUNNING
    }
}
