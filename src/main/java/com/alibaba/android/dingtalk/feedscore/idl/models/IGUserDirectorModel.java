package com.alibaba.android.dingtalk.feedscore.idl.models;

/** The user's department director as the back end answers it. */
public class IGUserDirectorModel {
    public Long uid;
}
