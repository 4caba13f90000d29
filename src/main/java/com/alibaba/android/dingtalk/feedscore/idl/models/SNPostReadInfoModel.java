package com.alibaba.android.dingtalk.feedscore.idl.models;

import java.util.List;

/** The read list of a post as the back end answers it: how many have read it, and the first of them. */
public class SNPostReadInfoModel {
    public Integer readCount;
    public List<SNUserModel> readUsers;
}
