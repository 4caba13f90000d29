package com.alibaba.android.dingtalk.feedscore.idl.models;

/** A person of the circle as the back end answers it. */
public class SNUserModel {
    public Long uid;
    public String nick;
    public String avatarMediaId;
    public String title;
}
