package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.teleconf.sdk.idl.model.UniVideoConferenceListResultModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceMemberListResultModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferencePullMembersModel;
import com.laiwang.idl.AppName;

import unnamed.AsyncCallback;
import unnamed.IdlService;

/** The video conference manager on the server: the conferences that run now for the user. */
@AppName("DD")
public interface VideoConfMgrIService extends IdlService {
    void listOnGoingConferences(AsyncCallback<UniVideoConferenceListResultModel> callback);

    /** The members of a conference with their statuses. */
    void pullMembers(VideoConferencePullMembersModel model, AsyncCallback<VideoConferenceMemberListResultModel> callback);
}
