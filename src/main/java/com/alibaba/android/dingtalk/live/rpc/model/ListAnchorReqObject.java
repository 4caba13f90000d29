package com.alibaba.android.dingtalk.live.rpc.model;

/** A page of a group's anchors: the conversation, the first index and how many. */
public final class ListAnchorReqObject {

    public String cid;
    public int index;
    public int count;
}
