package com.alibaba.lightapp.runtime.idl;

import unnamed.BluetoothConfigResponse;
import unnamed.RpcCallbackWrapper;
import unnamed.UpdateBluetoothConfigRequest;

/** Calls of the back end's attendance-machine service, second version: changing a corp's bluetooth check settings. */
public interface AtmManageV2IService {

    void updateBluetoothConfig(UpdateBluetoothConfigRequest request, RpcCallbackWrapper<BluetoothConfigResponse, BluetoothConfigResponse> callback);
}
