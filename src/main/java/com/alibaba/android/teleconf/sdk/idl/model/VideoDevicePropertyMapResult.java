package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.Map;

/** The video properties of a meeting-room device by name (main screen, projection screen, layout mode). */
public class VideoDevicePropertyMapResult {
    public Map<String, DeviceProperty> properties;
}
