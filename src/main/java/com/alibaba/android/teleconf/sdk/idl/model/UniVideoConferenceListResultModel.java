package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

/** The conferences that run now for the user: video ones and voice (VoIP) ones, with the answer's code. */
public class UniVideoConferenceListResultModel {
    public Integer code;
    /** Why the list could not be given, when code is not 200. */
    public String cause;
    public List<VideoConferenceInfoModel> onGoingConfList;
    public List<VoipConferenceInfoModel> onGoingVoipConfList;
}
