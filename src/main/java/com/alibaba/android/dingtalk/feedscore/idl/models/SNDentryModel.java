package com.alibaba.android.dingtalk.feedscore.idl.models;

/** A file of the cloud space copied into a circle post, as the back end answers it. */
public class SNDentryModel {
    public String dentryId;
    public String extension;
    public String name;
    public String size;
    public String spaceId;
}
