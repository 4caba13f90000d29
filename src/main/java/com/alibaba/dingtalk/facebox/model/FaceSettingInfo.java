package com.alibaba.dingtalk.facebox.model;


public class FaceSettingInfo {
    public Object cameraFacing;
    public String corpId;
    public String deviceUid;
    public boolean disablePoseFromServer;
    public int faceMagic;
    public Object from;
    public String groupId;
    public boolean isMock;
    public DetectObject.Stickers mStickers;
    public Object microAppAgentId;
    public int mode;
    public boolean needFacePose;
    public String recordTips;
    public int settingMode;
    public String source;
    public String targetUserId;
}
