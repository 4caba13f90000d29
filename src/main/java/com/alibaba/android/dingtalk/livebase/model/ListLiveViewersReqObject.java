package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** Asks for a page of a live's viewers: the live, its anchor, which viewers (stat 1 watched, 2 did not) and the page's start and size. */
public class ListLiveViewersReqObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cid;
    public String liveUuid;
    public long anchorId;
    public int stat;
    public int index;
    public int count;
}
