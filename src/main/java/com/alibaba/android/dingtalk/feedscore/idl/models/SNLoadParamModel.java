package com.alibaba.android.dingtalk.feedscore.idl.models;

/** The request of one page of a feed, as the back end takes it. */
public class SNLoadParamModel {
    public String bizId;
    public Integer bizType;
    public String category;
    public Integer count;
    public Long cursor;
    public Integer feedType;
    public String pageContext;
    public Integer readStatus;
    public String tagId;
    public Long uid;
}
