package com.alibaba.android.dingtalk.alpha.rpc.idl.service;

import com.alibaba.android.dingtalk.alpha.rpc.idl.model.BindAndSettingModel;

import unnamed.ApiCallback2;
import unnamed.DeviceQueryRequest;
import unnamed.FeatureFlagsModel;
import unnamed.KeyValueModel;
import unnamed.NamedFlagModel;
import unnamed.OneKeyConnectModel;
import unnamed.ResetPassResultModel;
import unnamed.UserKeyAndSsidsModel;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface ApDeviceIService {

    void bindAndSettingsV2(BindAndSettingModel bindAndSettingModel, ApiCallback2<DeviceQueryRequest> callback);

    /** The user's Wi-Fi keys and the organisations' network names, for this device (token, mac). */
    void getKeyAndSsidsV2(String umidToken, String mac, ApiCallback2<UserKeyAndSsidsModel> callback);

    void startWirelessNetworking(String corpId, ApiCallback2<Void> callback);

    void stopWirelessNetworking(String corpId, ApiCallback2<Void> callback);

    void queryProductConfigInfo(int deviceSource, String productKey, ApiCallback2<KeyValueModel> callback);

    /** Makes a new Wi-Fi password (psk) for the organisation. */
    void resetPass(String corpId, ApiCallback2<ResetPassResultModel> callback);

    /** The organisation's network settings, in short. */
    void querySimpleOrgNetSettings(String corpId, ApiCallback2<NamedFlagModel> callback);

    /** How the organisation's office network is bound and who may use it, for a device (source, sn). */
    void queryOrgApBindConfigV2(long orgId, int deviceSource, String deviceSn, ApiCallback2<FeatureFlagsModel> callback);

    void noticeOneKeyConnect(OneKeyConnectModel model, ApiCallback2<Void> callback);
}
