package com.alibaba.android.mozisdk.mozi.idl.models;

/** The request for the join details of a conference. */
public class MoziGetJoinInfoModel {
    public String conferenceId;
}
