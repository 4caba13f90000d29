package com.alibaba.android.dingtalk.userbase.model;

public class ConnectionRedPacketObject {
    public Object mediaId;
    public String url;

    public boolean isShow() {
        return false;
    }
}
