package com.alibaba.android.dingtalk.alpha.npc.model;

public class AssistActiveRequest {
    public byte[] activeInfo;
    public Object descMap;
    public String deviceMac;
    public String deviceType;
    public Object e;
    public Object g;
    public String nick;
    public Integer devServId;

    public enum Proto {
        DHCP,
        PPPOE
    }
}
