/*
 * Declares the remote device operations of the "DD" app as an IdlService. These cover activation,
 * binding and unbinding, bind-status queries, endorsements, status reports, secrets, nicknames and
 * device info. Every method returns void and delivers its outcome to a trailing ApiCallback2
 * parameter, whose type argument is the result type (Void when only success or failure matters).
 * Several operations exist in two forms: one takes loose parameters and the other a request model,
 * as with getDeviceEndorsement and getDeviceEndorsementV2, or a second signature, as with unbind
 * and unbindV2. Callers pick the form whose inputs they have.
 */
package com.alibaba.android.dingtalk.guard.idl.services;

import com.laiwang.idl.AppName;

import java.util.List;
import java.util.Map;

import unnamed.ApiCallback2;
import unnamed.BindAndActiveModel;
import unnamed.DataPacket;
import unnamed.DeviceDetail;
import unnamed.DeviceActiveResult;
import unnamed.EndorseRequestModel;
import unnamed.DeviceBindStatus;
import unnamed.DeviceModel;
import unnamed.ProtoPayloadModel;
import unnamed.SwitchState;
import unnamed.IdlService;

/**
 * 设备服务接口
 */
@AppName("DD")
public interface DeviceIService extends IdlService {

    /**
     * 设备激活
     */
    void active(String stype, String data, String deviceInfo, ApiCallback2<Object> callback);

    /**
     * 获取设备列表
     */
    void listDevices(List<Long> orgIds, String stype, Integer data, ApiCallback2<List<Object>> callback);

    /**
     * 判断当前设备是否可绑定
     */
    void validForBind(String stype, String deviceId, ApiCallback2<Object> callback);

    /**
     * 绑定设备
     */
    void bind(String stype, String appId, String deviceId, String deviceInfo, String data, String extInfo, ApiCallback2<Void> callback);

    /**
     * 设备解绑
     */
    void unbind(String stype, String appId, String deviceId, String data, ApiCallback2<Void> callback);

    /**
     * 设备激活码
     */
    void provideActiveCode(String stype, String appId, ApiCallback2<Object> callback);

    /**
     * 上报
     */
    void report(String appId, String deviceId, String status, String extInfo, Map<String, String> data, ApiCallback2<Void> callback);

    /**
     * 获取设备密钥
     */
    void getDeviceSecret(Integer deviceType, Long orgId, ApiCallback2<String> callback);

    /**
     * 查询设备绑定状态
     */
    void queryDeviceBindStatus(DeviceDetail request, ApiCallback2<DeviceBindStatus> callback);

    /**
     * 通过激活信息查询设备绑定状态
     */
    void queryDeviceBindStatusByActiveInfo(DataPacket request, ApiCallback2<DeviceBindStatus> callback);

    /**
     * 获取设备背书信息
     */
    void getDeviceEndorsement(Integer deviceType, Integer scene, Long deviceId, Integer needNickName, Integer bindStatus, ApiCallback2<ProtoPayloadModel> callback);

    /**
     * 获取设备背书信息V2
     */
    void getDeviceEndorsementV2(EndorseRequestModel deviceRecord, ApiCallback2<ProtoPayloadModel> callback);

    /**
     * 获取设备信息
     */
    void getDeviceInfo(Integer deviceType, Long orgId, ApiCallback2<DeviceModel> callback);

    /**
     * 获取设备端轻应用url
     */
    void getDeviceLiteAppUrl(Integer deviceType, Long orgId, ApiCallback2<String> callback);

    /**
     * 绑定并激活设备
     */
    void bindAndActive(BindAndActiveModel bindAndActiveModel, ApiCallback2<DeviceActiveResult> callback);

    /**
     * 设备昵称更改
     */
    void updateDevcieNick(Integer deviceType, Long deviceId, String nickName, ApiCallback2<Void> callback);

    /**
     * Delivers a SwitchState for the given device type and organization through the callback. It
     * is the only method here whose result type is SwitchState.
     */
    void checkDeviceManager(Integer deviceType, Long orgId, ApiCallback2<SwitchState> callback);

    /**
     * 解绑V2
     */
    void unbindV2(String stype, String appId, String deviceId, Long orgId, ApiCallback2<Void> callback);

}
