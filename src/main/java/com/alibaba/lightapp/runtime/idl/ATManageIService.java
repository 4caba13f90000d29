package com.alibaba.lightapp.runtime.idl;

import unnamed.CallbackAdapter;
import unnamed.CheckResponse;
import unnamed.DeviceListResponse;
import unnamed.DingAtmRequest;
import unnamed.RpcCallbackWrapper;

/** Calls of the back end's attendance-machine service: the user's beacon list, and a check at a beacon. */
public interface ATManageIService {

    void getDingAtmList(RpcCallbackWrapper<DeviceListResponse, DeviceListResponse> callback);

    void dingAtmCheck(DingAtmRequest request, CallbackAdapter<CheckResponse, CheckResponse> callback);
}
