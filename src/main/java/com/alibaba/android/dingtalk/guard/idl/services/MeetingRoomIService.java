package com.alibaba.android.dingtalk.guard.idl.services;

import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.DeviceBindInfo2;
import unnamed.IdlService;

/**
 * 会议室服务接口
 */
@AppName("DD")
public interface MeetingRoomIService extends IdlService {

    /**
     * 上报网络隔离信息
     */
    void reportNetIsolationInfo(DeviceBindInfo2 deviceBindInfo,
                                ApiCallback2<Boolean> callback);

}
