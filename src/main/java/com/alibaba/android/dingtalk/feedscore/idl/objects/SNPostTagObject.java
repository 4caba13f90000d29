package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNPostTagObject {
    public String name;
    public int tagId;
    public int tagType;
}
