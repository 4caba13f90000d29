package com.alibaba.dingtalk.facebox.model;

public class IpcUploadResponse {
    public Object authMediaId;
    public String mediaId;
}
