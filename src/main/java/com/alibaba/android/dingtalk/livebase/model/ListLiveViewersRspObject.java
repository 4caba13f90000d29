package com.alibaba.android.dingtalk.livebase.model;

/** Live model: ListLiveViewersRspObject. */
public class ListLiveViewersRspObject {
}
