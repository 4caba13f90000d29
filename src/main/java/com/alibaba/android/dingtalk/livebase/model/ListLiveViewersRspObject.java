package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

/** A page of a live's viewers; isEnd when no later page follows. The anchor holds the anchor's name and avatar. */
public class ListLiveViewersRspObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<LiveViewerObject> liveViewers;
    public boolean isEnd;
    public LiveViewerObject anchor;
}
