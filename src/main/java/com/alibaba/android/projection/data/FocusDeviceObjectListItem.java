package com.alibaba.android.projection.data;

/**
 * One row of the device list: an organisation's header or one of its devices.
 */
public class FocusDeviceObjectListItem {
    public enum FocusType {
        head,
        device
    }

    public FocusType mType;
    public FocusDeviceObject mFocusDeviceObject;
    public String orgId;
    public String orgName;
}
