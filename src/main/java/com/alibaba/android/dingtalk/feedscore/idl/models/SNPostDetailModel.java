package com.alibaba.android.dingtalk.feedscore.idl.models;

/** A post's detail as the back end answers it. */
public class SNPostDetailModel {
    public SNPostModel postModel;
}
