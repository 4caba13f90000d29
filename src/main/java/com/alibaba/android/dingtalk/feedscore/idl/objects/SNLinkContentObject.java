package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;

import java.util.Map;

public class SNLinkContentObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public Map<String, String> extension;
    public int linkType;
    public String mediaId;
    public String shareUrl;
    public String sourceLink;
    public String sourceName;
    public String text;
    public String title;

    public void generateExtendData() {
    }

    public void getMiniAppIcon() {
    }

    public String getMiniAppName() {
        return null;
    }
}
