package com.alibaba.android.teleconf.sdk.idl.model;

/** The request for the group call page's settings, with the version this device holds. */
public class ShowPageReqModel {
    public Integer version;
}
