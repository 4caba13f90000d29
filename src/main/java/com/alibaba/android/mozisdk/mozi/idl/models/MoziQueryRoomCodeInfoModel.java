package com.alibaba.android.mozisdk.mozi.idl.models;

/** The request for a conference's room code. */
public class MoziQueryRoomCodeInfoModel {
    public String conferenceId;
}
