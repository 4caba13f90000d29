package com.alibaba.dingtalk.facebox.idl.model;

public class FaceValidResult {
    public Object baseFaceUrl;
    public Object faceUrl;
    public String mediaId;
    public String passToken;
    public String reason;
    public int resultCode;
}
