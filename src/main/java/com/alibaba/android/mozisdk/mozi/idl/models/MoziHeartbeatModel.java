package com.alibaba.android.mozisdk.mozi.idl.models;

/** A member's heartbeat in a conference, with the version of the status it last saw. */
public class MoziHeartbeatModel {
    public String conferenceId;
    public String participantId;
    public Boolean forceUpdate;
    public Long statusSeqNum;
}
