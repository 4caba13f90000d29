package com.alibaba.dingtalk.oabase.models;

public class MicroAPPObject {
    public long agent;
    public long appId;
    public String corpId;
    public String icon;
    public String iconIM;
    public String name;
    public String nameEnUs;
    public String nameJaJp;
    public String nameZhCn;
    public String nameZhTw;
    public String rawHomepage;
    public int senderUid;

    public String getLocalizedName() {
        return null;
    }
}
