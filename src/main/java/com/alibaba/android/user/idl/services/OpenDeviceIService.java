package com.alibaba.android.user.idl.services;

import java.util.List;

import unnamed.ApiCallback2;
import unnamed.DeviceItem;

/** The back end's smart devices of an organisation. */
public interface OpenDeviceIService {
    /** The device entries of the organisation that the user may see: name, icon and link of each. */
    void listUserVisibleDeviceEntry(Long orgId, ApiCallback2<List<DeviceItem>> callback);
}
