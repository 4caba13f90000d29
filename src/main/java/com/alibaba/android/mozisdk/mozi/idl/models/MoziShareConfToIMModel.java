package com.alibaba.android.mozisdk.mozi.idl.models;

/** The request to share a conference into a conversation. */
public class MoziShareConfToIMModel {
    public String conferenceId;
    public String conversationId;
}
