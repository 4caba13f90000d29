package com.alibaba.android.teleconf.data;

import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceInfoModel;

import java.util.List;

/** An invitation to a video conference: the conference, its room credentials and who hosts it. */
public class VideoConfInviteObject implements java.io.Serializable {
    public String conferenceId;
    public String title;
    public String appId;
    public String conferenceNonce;
    public long conferenceTimestamp;
    public List<String> gslbs;
    public String token;
    public String sessionId;
    public long hostId;
    public long callerId;
    public String callerNick;
    /** 1 for a video conference, 0 for a one-to-one video call. */
    public int calltype;
    public String hostNick;
    public int bizType;
    public String bizExtInfo;
    public String extInfoJsonString;
    public long startTime;
    public long confDuration;
    /** 1 when the conference asks joiners to start with the microphone off. */
    public int confMicStatus;

    /** The invitation held by a conference that the server lists; null for none. */
    public static VideoConfInviteObject fromIDL(VideoConferenceInfoModel model) {
        if (model == null) {
            return null;
        }
        VideoConfInviteObject object = new VideoConfInviteObject();
        object.conferenceId = model.conferenceId;
        object.title = model.title;
        object.hostId = model.callerId != null ? model.callerId : 0;
        object.hostNick = model.callerNick;
        object.callerId = object.hostId;
        object.callerNick = model.callerNick;
        object.startTime = model.startTime != null ? model.startTime : 0;
        object.appId = model.appId;
        object.conferenceNonce = model.conferenceNonce;
        object.conferenceTimestamp = model.conferenceTimestamp != null ? model.conferenceTimestamp : 0;
        object.gslbs = model.gslbs;
        object.token = model.token;
        object.sessionId = model.sessionId;
        object.bizType = model.bizType != null ? model.bizType : 0;
        object.bizExtInfo = model.bizExtInfo;
        object.extInfoJsonString = model.extInfoJsonString;
        object.confDuration = model.confDuration != null ? model.confDuration : 0;
        object.confMicStatus = model.confMicStatus != null ? model.confMicStatus : 0;
        object.calltype = 1;
        return object;
    }
}
