package com.alibaba.android.dingtalk.feedscore.idl.models;

/** How many comments of one type a post has. */
public class SNCommentSummaryModel {
    public Integer type;
    public Integer count;
}
