package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class SNPostDetailObject {
    public SNPostObject postModel;
}
