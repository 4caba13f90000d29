package com.alibaba.dingtalk.facebox.model;


public class DetectObject {
    public Object callbackId;
    public int cameraDevice;
    public Object corpId;
    public boolean disablePoseFromServer;
    public Object groupId;
    public int mode;
    public boolean needBeauty;
    public Object needPose;
    public Object smileScore;
    public Object startTimestamp;
    public DetectObject.Stickers stickers;
    public boolean userId;
}
