package com.alibaba.android.mozisdk.mozi.idl.models;

/** The request for the user id of an organisation's staff member. */
public class MoziGetUidModel {
    public String corpId;
    public String staffId;
}
