package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNLoadParamObject {
    public String bizId;
    public Object bizType;
    public Object category;
    public int count;
    public int cursor;
    public int feedType;
    public Object prePageContext;
    public int readStatus;
    public Object tagId;
    public int uid;

    public static SNLoadParamObject firstParam(long id) {
        return null;
    }

    public void toBlockedFeedParamIdl() {
    }

    public void toIdl() {
    }
}
