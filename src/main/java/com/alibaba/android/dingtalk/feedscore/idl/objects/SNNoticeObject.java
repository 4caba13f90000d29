package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNNoticeObject {
    public Object bizId;
    public int bizType;
    public Object comment;
    public long createAt;

    public boolean isSetting() {
        return false;
    }
    public Object contentModel;
}
