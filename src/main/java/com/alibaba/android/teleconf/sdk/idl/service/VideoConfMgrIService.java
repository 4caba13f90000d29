package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.teleconf.sdk.idl.model.UniVideoConferenceListResultModel;
import com.laiwang.idl.AppName;

import unnamed.DataCallback3;
import unnamed.IdlService;

/** The video conference manager on the server: the conferences that run now for the user. */
@AppName("DD")
public interface VideoConfMgrIService extends IdlService {
    void listOnGoingConferences(DataCallback3<UniVideoConferenceListResultModel> callback);
}
