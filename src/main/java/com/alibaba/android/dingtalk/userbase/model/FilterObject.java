package com.alibaba.android.dingtalk.userbase.model;

public class FilterObject {
    public String appId;
    public int nodeType;
    public boolean showSubEmp;
}
