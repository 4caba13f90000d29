package com.alibaba.dingtalk.facebox.model;

public class DetectResult {
    public String callbackId;
    public int photoStatus;
    public String smileFaceScore;
    public Object url;
}
