package com.alibaba.android.dingtalk.userbase.model;

public class IndustryObject {
    public int code;
    public String mediaId;
    public String name;
}
