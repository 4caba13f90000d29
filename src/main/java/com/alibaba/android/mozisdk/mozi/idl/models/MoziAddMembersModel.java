package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

/** The request to invite more members into a conference. */
public class MoziAddMembersModel {
    public String conferenceId;
    public String participantId;
    public List<MoziConfUserModel> addedCalleeList;
}
