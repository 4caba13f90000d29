package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNPostCreateObject {
    public Object bizId;
    public Object bizType;
    public SNContentObject content;
    public boolean isDbHasResponse;
    public Object isOfficial;
    public Object scope;
    public boolean uuid;

    public void toIdl() {
    }
}
