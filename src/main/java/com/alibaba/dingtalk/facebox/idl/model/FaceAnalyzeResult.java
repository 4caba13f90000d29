package com.alibaba.dingtalk.facebox.idl.model;

public class FaceAnalyzeResult {
    public boolean enableMotionDetect;
    public Object faceAttributes;
    public Object faceScore;
    public Object liveScore;
    public Object motionExpireTime;
    public Integer resultCode;
    public Object userId;
}
