package com.alibaba.android.mozisdk.mozi.idl.models;

/** The request for the business (paid) conference details of a conference. */
public class MoziQueryAmountModel {
    public String conferenceId;
}
