package com.alibaba.android.mozisdk.mozi.idl.models;

/** The request for the token to join a conference's media. */
public class MoziGetConfTokenModel {
    public String conferenceId;
    public String participantId;
}
