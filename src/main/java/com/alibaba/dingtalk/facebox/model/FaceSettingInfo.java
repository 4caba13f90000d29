package com.alibaba.dingtalk.facebox.model;


public class FaceSettingInfo {
    public Object cameraFacing;
    public String corpId;
    public String deviceUid;
    public boolean disablePoseFromServer;
    public int faceMagic;
    public Object from;
    public String groupId;
    public Object isMock;
    public DetectObject.Stickers mStickers;
    public Object microAppAgentId;
    public int mode;
    public boolean needFacePose;
    public Object recordTips;
    public int settingMode;
    public String source;
    public String targetUserId;
}
