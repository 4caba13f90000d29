package com.alibaba.android.dingtalkbase.models.dos.space;

public class SpaceDo {
    public boolean appId;
    public Object cid;
    public Object contentType;
    public Object dentrySpaceType;
    public Object duration;
    public String fileId;
    public String fileName;
    public Object fileSize;
    public boolean fileType;
    public int isEncrypt;
    public String orgId;
    public Object path;
    public Object picAuthCode;
    public String picAuthUrl;
    public Object picHeight;
    public Object picSize;
    public Object picUrl;
    public Object picWidth;
    public int privateTag;
    public Object rotation;
    public String spaceId;
    public int spaceType;
    public String type;

    public boolean isEncrypt() {
        return false;
    }
}
