package com.alibaba.android.dingtalk.ads.base.models;

import java.io.Serializable;

/** An ads start-up (splash) page: its picture, the link it opens and its time window. */
public class AdsSplashStyleObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String splashId;
    public String mediaId;
    public String actUrl;
    public long startTime;
    public long endTime;
    public long duration;
}
