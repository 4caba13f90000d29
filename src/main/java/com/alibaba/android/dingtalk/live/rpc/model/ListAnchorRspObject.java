package com.alibaba.android.dingtalk.live.rpc.model;

import java.util.List;

/** A page of a group's anchors, and whether it is the last. */
public final class ListAnchorRspObject {

    public List<AnchorObject> anchors;
    public boolean isEnd;
}
