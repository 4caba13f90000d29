package com.alibaba.android.dingtalk.feedscore.idl.models;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;

/** One notice of the circle as the sync channel pushes it: an interaction on a post, or an org setting. */
public class SNNoticeModel {
    public String bizId;
    public Integer bizType;
    public Long postId;
    public Integer action;
    public Boolean read;
    public SNCommentModel comment;
    public Long createAt;
    public SNContentObject contentModel;
}
