package com.alibaba.android.mozisdk.mozi.idl.models;

/** The request to leave a conference. */
public class MoziLeaveConfModel {
    public String conferenceId;
    public String participantId;
}
