package com.alibaba.dingtalk.facebox.idl.model;

public class RegisterResultModel {
    public Object faceUrl;
    public String reason;
    public int resultCode;
}
