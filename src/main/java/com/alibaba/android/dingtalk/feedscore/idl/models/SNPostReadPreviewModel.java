package com.alibaba.android.dingtalk.feedscore.idl.models;

/** The unread preview of an organisation's feed as the back end answers it. */
public class SNPostReadPreviewModel {
    /** The business type of the feed the preview is of. */
    public Integer bizType;
}
