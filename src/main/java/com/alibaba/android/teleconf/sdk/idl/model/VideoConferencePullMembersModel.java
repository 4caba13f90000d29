package com.alibaba.android.teleconf.sdk.idl.model;

/** A request for the members of a conference and their statuses. */
public class VideoConferencePullMembersModel {
    public String conferenceId;
}
