// Stand-in for the IM SDK's DeviceStatus: another device of the signed-in user and whether it is online.
package com.alibaba.wukong.im;

public class DeviceStatus {
    private final int mType;
    private final boolean mOnline;

    public DeviceStatus(int type, boolean online) {
        mType = type;
        mOnline = online;
    }

    public int type() {
        return mType;
    }

    /** The device's type, as the app's device-status model reads it. */
    public int deviceType() {
        return mType;
    }

    public boolean isOnline() {
        return mOnline;
    }
}
