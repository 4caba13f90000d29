package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** A member of a live's conversation as a viewer: who, how long they watched live and replay, and whether they watched (status 1). */
public class LiveViewerObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long openId;
    public String nick;
    public String avatarMedia;
    /** In milliseconds. */
    public long playDuration;
    public long playRecordDuration;
    public int status;
}
