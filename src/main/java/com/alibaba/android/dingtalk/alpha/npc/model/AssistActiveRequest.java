package com.alibaba.android.dingtalk.alpha.npc.model;

public class AssistActiveRequest {
    public Object activeInfo;
    public Object descMap;
    public boolean devServId;
    public Object deviceMac;
    public Object deviceType;
    public Object e;
    public Object g;
    public Object nick;
}
