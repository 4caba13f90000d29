package com.alibaba.android.dingtalk.feedscore.idl.models;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;

import java.util.List;

/** A page of posts as the back end answers it. */
public class SNPostResultModel {
    public List<SNPostModel> posts;
    public Boolean hasMore;
    public String pageContext;
    public SNPostTopicObject topic;
    public SNUserObject user;
}
