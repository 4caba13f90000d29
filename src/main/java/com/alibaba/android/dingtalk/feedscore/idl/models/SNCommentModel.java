package com.alibaba.android.dingtalk.feedscore.idl.models;

import java.util.Map;

/** A comment or like of a post as the back end has it. */
public class SNCommentModel {
    public Long commentId;
    public Long postId;
    public Long parentId;
    public Integer type;
    public Integer bizType;
    public String content;
    public Long createAt;
    public SNUserModel originUser;
    public SNUserModel targetUser;
    public Map<String, String> atUids;
    public String uuid;
}
