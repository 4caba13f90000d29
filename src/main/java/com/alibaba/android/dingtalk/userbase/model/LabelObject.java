package com.alibaba.android.dingtalk.userbase.model;

public class LabelObject {
    public Object color;
    public Object labelGroupId;
    public String name;
    public long orgId;
}
