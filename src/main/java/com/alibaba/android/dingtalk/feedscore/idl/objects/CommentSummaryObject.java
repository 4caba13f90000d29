package com.alibaba.android.dingtalk.feedscore.idl.objects;

public class CommentSummaryObject {
    public int mCount;
    public int mType;
}
