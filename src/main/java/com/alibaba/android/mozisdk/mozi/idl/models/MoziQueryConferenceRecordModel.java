package com.alibaba.android.mozisdk.mozi.idl.models;

/** The request for the record of a finished conference. */
public class MoziQueryConferenceRecordModel {
    public String conferenceId;
}
