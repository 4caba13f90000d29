/*
 * Server calls for a conference's meeting-room device, each answered asynchronously through its
 * AsyncCallback. Property lookup and share info take the conference id; a command goes in a
 * VideoDeviceControlModel and is answered with a Boolean.
 */
package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.teleconf.sdk.idl.model.DevShareInfoForVideoVO;
import com.alibaba.android.teleconf.sdk.idl.model.VideoDeviceControlModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoDevicePropertyMapResult;
import com.laiwang.idl.AppName;

import unnamed.AsyncCallback;
import unnamed.IdlService;

/** The meeting-room device that hosts a video conference: its video properties, commands and cast code. */
@AppName("DD")
public interface VideoDeviceIService extends IdlService {
    void getVideoDevicePropertyForNative(String conferenceId, AsyncCallback<VideoDevicePropertyMapResult> callback);

    void controlVideoDevice(VideoDeviceControlModel model, AsyncCallback<Boolean> callback);

    void getDeviceShareInfo(String conferenceId, AsyncCallback<DevShareInfoForVideoVO> callback);
}
