package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.teleconf.sdk.idl.model.DevShareInfoForVideoVO;
import com.alibaba.android.teleconf.sdk.idl.model.VideoDeviceControlModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoDevicePropertyMapResult;
import com.laiwang.idl.AppName;

import unnamed.DataCallback3;
import unnamed.IdlService;

/** The meeting-room device that hosts a video conference: its video properties, commands and cast code. */
@AppName("DD")
public interface VideoDeviceIService extends IdlService {
    void getVideoDevicePropertyForNative(String conferenceId, DataCallback3<VideoDevicePropertyMapResult> callback);

    void controlVideoDevice(VideoDeviceControlModel model, DataCallback3<Boolean> callback);

    void getDeviceShareInfo(String conferenceId, DataCallback3<DevShareInfoForVideoVO> callback);
}
