package com.alibaba.android.mozisdk.mozi.idl.models;

/** The request to end a conference for everyone. */
public class MoziCloseConfModel {
    public String conferenceId;
    public String participantId;
}
