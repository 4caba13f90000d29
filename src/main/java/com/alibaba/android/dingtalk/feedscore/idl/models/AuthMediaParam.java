package com.alibaba.android.dingtalk.feedscore.idl.models;

/** Back-end model of an authorised media reference. */
public class AuthMediaParam implements java.io.Serializable {
    public String authMediaId;
    public String authCode;
}
