/*
 * Declares one IdlService call, taking an Integer and replying with a Boolean through
 * ApiCallback2.
 */
package com.alibaba.android.projection.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.IdlService;

/**
 * 接口名称:OpenDeviceIService
 */
@AppName("DD")
public interface OpenDeviceIService extends IdlService {

    public void userHasRelatedDevices(Integer num, ApiCallback2<Boolean> apiCallback);
}
