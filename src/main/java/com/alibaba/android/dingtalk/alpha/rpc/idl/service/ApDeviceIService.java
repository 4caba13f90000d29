package com.alibaba.android.dingtalk.alpha.rpc.idl.service;

import com.alibaba.android.dingtalk.alpha.rpc.idl.model.BindAndSettingModel;
import unnamed.ApiCallback2;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface ApDeviceIService {

    void bindAndSettingsV2(BindAndSettingModel bindAndSettingModel, ApiCallback2<?> callback);

    void getKeyAndSsidsV2(String key, String key2, ApiCallback2<?> callback);

    void startWirelessNetworking(String key, ApiCallback2<?> callback);

    void stopWirelessNetworking(String key, ApiCallback2<?> callback);

    void queryProductConfigInfo(int deviceSource, String productKey, ApiCallback2<?> callback);

    void noticeOneKeyConnect(unnamed.OneKeyConnectModel model, ApiCallback2<?> callback);
}
