package com.alibaba.android.mozisdk.mozi.idl.models;

/** Tells the server that joining a conference failed or was rejected, with the reason code. */
public class MoziJoinConfFailModel {
    public String conferenceId;
    public String participantId;
    public Integer subStatus;
}
