package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNNoticeObject {
    public Object bizId;
    public int bizType;
    public Object comment;
    public boolean contentModel;
    public Object createAt;

    public boolean isSetting() {
        return false;
    }
}
