package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** The figures of one live: its viewers, watches, messages and likes. */
public class LiveStatisticsObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String coverUrl;
    /** In milliseconds. */
    public long duration;
    public int liveType;
    public int memberCount;
    public int onlineCount;
    public long pv;
    public int uv;
    public int praiseCount;
    public int messageCount;
    public int viewerCount;
    public int unviewedCount;
    /** Viewers who watched, and members who did not, counted over the whole conversation. */
    public int allViewCount;
    public int unViewAllCount;
    /** 0 when everyone may see the record; otherwise recordSeenLevelReason says why not. */
    public int recordSeenLevel;
    public int recordSeenLevelReason;
}
