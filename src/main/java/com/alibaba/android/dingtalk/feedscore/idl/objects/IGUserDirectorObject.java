package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class IGUserDirectorObject {
    public Object uid;
}
