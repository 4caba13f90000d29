package com.alibaba.android.dingtalk.alpha.npc.model;

public class AssistActiveRequest {
    public byte[] activeInfo;
    /** What the device says of itself, key to value. */
    public java.util.Map<String, String> descMap;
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
