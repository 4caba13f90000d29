package com.alibaba.android.dingtalk.userbase.model;

public class FaceIdInitObject {
    public int status;
    public String zimId;
}
