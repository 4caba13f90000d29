package com.alibaba.dingtalk.runtimebase.models;

public class LocationMarker {
    public int anchorX;
    public Object anchorY;
    public Object redId;
}
