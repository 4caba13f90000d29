package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

/** A page of live records; isEnd when no later page follows. */
public class ListLiveRecordsRspObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<LiveInfoObject> records;
    public boolean isEnd;
}
