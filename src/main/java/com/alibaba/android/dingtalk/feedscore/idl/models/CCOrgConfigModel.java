package com.alibaba.android.dingtalk.feedscore.idl.models;

/** Back-end model of one org-level circle setting. */
public class CCOrgConfigModel implements java.io.Serializable {
    public Long orgId;
    public Integer configType;
    public String configValue;
}
