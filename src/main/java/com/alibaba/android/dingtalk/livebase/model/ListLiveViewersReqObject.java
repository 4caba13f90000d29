package com.alibaba.android.dingtalk.livebase.model;

/** Live model: ListLiveViewersReqObject. */
public class ListLiveViewersReqObject {
}
