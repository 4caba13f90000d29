package com.alibaba.android.dingtalk.livebase.model;

/** Live model: ListLiveRecordsReqObject. */
public class ListLiveRecordsReqObject {
}
