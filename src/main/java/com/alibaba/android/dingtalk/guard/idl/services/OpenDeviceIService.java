package com.alibaba.android.dingtalk.guard.idl.services;

import com.laiwang.idl.AppName;
import com.laiwang.idl.common.NoRetry;

import java.util.List;

import unnamed.ActivationText;
import unnamed.ApiCallback2;
import unnamed.BindAndActiveRequest;
import unnamed.BindStatusModel;
import unnamed.BindStatusRequest;
import unnamed.BindStatusResult;
import unnamed.DeviceBindInfo;
import unnamed.DeviceSecretModel;
import unnamed.DeviceDesc;
import unnamed.IdlService;
import unnamed.RoomDeviceInfo;
import unnamed.StatusResult;

/**
 * 开放设备服务接口
 */
@AppName("DD")
public interface OpenDeviceIService extends IdlService {

    /**
     * 获取或生成密钥
     */
    void getAndGenKey(String terminalUuid, Integer type, ApiCallback2<Object> callback);

    /**
     * 绑定设备
     */
    void bind(String terminalUuid, ApiCallback2<String> callback);

    /**
     * 解绑设备
     */
    void unbind(String terminalUuid, ApiCallback2<String> callback);

    /**
     * 申请绑定
     */
    void applyBind(BindAndActiveRequest applyBindRequest, ApiCallback2<DeviceSecretModel> callback);

    /**
     * 查询dingWiFi信息
     */
    void queryDingWifi(int type, String id, String data, ApiCallback2<List<ActivationText>> callback);

    /**
     * 查询设备绑定状态
     */
    void queryBindStatus(BindStatusRequest request, ApiCallback2<BindStatusModel> callback);

    /**
     * 调用设备服务
     */
    void invokeThingService(RoomDeviceInfo roomDeviceInfo, ApiCallback2<String> callback);

    /**
     * 获取AP终端信息
     */
    void getApTerminalInfo(Long tenantId, Long userId, ApiCallback2<StatusResult> callback);

    /**
     * 检查能否绑定
     */
    void checkCanBind(DeviceDesc deviceDesc, ApiCallback2<BindStatusResult> callback);

    /**
     * 远程调用
     */
    @NoRetry
    void callRemote(DeviceBindInfo request, ApiCallback2<Object> callback);

}
