package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** Asks for a page of a conversation's live records, optionally only one anchor's (anchorId 0 for all). */
public class ListLiveRecordsReqObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cid;
    public long anchorId;
    public int index;
    public int count;
}
