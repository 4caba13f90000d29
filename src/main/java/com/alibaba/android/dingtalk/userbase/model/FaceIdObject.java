package com.alibaba.android.dingtalk.userbase.model;

public class FaceIdObject {
    public boolean enabled;
    public Object type;
}
