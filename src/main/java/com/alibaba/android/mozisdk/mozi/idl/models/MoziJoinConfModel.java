package com.alibaba.android.mozisdk.mozi.idl.models;

/** The request to join a conference. */
public class MoziJoinConfModel {
    public String conferenceId;
    public String participantId;
}
