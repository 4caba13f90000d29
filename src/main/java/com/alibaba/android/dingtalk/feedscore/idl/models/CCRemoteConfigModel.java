package com.alibaba.android.dingtalk.feedscore.idl.models;

/** Back-end model of a remote circle setting. */
public class CCRemoteConfigModel implements java.io.Serializable {
    public Integer type;
    public Integer bizType;
    public Long bizId;
    public Long createAt;
    public String configValue;
}
