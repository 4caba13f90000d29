package com.alibaba.dingtalk.facebox.model;

public class IpcUploadParams {
    public Object authType;
    public String bizType;
    public int expiredTime;
    public String filePath;
    public boolean isAuth;

    public void authType() {
    }
}
