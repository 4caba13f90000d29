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

    /** The media id of the mini app's icon, for a link to a mini app (extension "miniAppIcon"). */
    public String getMiniAppIcon() {
        return extension == null ? null : extension.get("miniAppIcon");
    }

    /** The mini app's name; empty for a plain link (extension "miniAppName"). */
    public String getMiniAppName() {
        return extension == null ? null : extension.get("miniAppName");
    }
}
