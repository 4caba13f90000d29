package com.alibaba.android.mozisdk.mozi.idl.models;

/** The answer to joining a conference: the conference and its status version. */
public class MoziJoinConfResultModel {
    public MoziConfInfoModel confInfoModel;
    public Long statusSeqNum;
}
