package com.alibaba.dingtalk.facebox.idl.model;

public class FaceValidResult {
    public Object baseFaceUrl;
    public Object faceUrl;
    public Object mediaId;
    public Object passToken;
    public String reason;
    public boolean resultCode;
}
