package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.Map;

/** A push about the devices of a conference room: what changed (method) and its properties. */
public class VideoConfFocusPushModel {
    public String method;
    public Map<String, String> properties;
}
