package com.alibaba.android.dingtalk.feedscore.idl.models;

/** Back-end model of the essential-post balance left to an org. */
public class CCEssencialBalanceModel implements java.io.Serializable {
    public Integer balance;
}
