package com.alibaba.android.mozisdk.mozi.idl.models;

/** The answer to a heartbeat: a code (801 the conference has ended), the status version and the conference when it changed. */
public class MoziHeartbeatResultModel {
    public Integer code;
    public Long statusSeqNum;
    public MoziConfInfoModel confInfo;
}
