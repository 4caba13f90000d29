package com.alibaba.android.dingtalk.feedscore.idl.models;

/** Back-end model of a notice-clear marker. */
public class SNClearModel implements java.io.Serializable {
    public Integer type;
    public Long createAt;
    public Integer bizType;
    public String bizId;
}
