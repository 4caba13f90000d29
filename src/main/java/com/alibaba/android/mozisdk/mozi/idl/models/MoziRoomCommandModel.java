package com.alibaba.android.mozisdk.mozi.idl.models;

/** A command to a conference room (1 lock, 2 unlock). */
public class MoziRoomCommandModel {
    public String conferenceId;
    public Integer commandType;
}
