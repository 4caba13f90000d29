package com.alibaba.android.teleconf.sdk.objects;

import com.alibaba.android.teleconf.sdk.idl.model.VoipConferenceInfoModel;

/** A VoIP conference of this app, and the member to pull into it. */
public class ConferenceObject {
    public String conferenceId;
    public String title;
    public long callerId;
    public long calleeId;
    public long startTime;

    public VoipConferenceInfoModel toIDLModel() {
        VoipConferenceInfoModel model = new VoipConferenceInfoModel();
        model.conferenceId = conferenceId;
        model.title = title;
        model.callerId = callerId;
        model.calleeId = calleeId;
        model.startTime = startTime;
        return model;
    }
}
