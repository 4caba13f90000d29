/*
 * Declares three asynchronous remote calls: register a device described by a UserDeviceModel,
 * unregister by token, and unbind a device described by an UnbindDeviceModel. Each call reports
 * completion through an ApiCallback2 that carries no value.
 */
package com.alibaba.laiwang.alive.idl.xpn.client;

import com.alibaba.laiwang.alive.idl.xpn.models.UnbindDeviceModel;
import com.alibaba.laiwang.alive.idl.xpn.models.UserDeviceModel;
import com.laiwang.idl.AntRpcCache;
import com.laiwang.idl.NoAuth;

import unnamed.ApiCallback2;
import unnamed.IdlService;

public interface IDLUserDeviceService extends IdlService {
    @AntRpcCache
    public void registDeviceV2(UserDeviceModel userDeviceEO,
            ApiCallback2<Void> callback);

    public void unregistDevice(String token, ApiCallback2<Void> callback);

    @NoAuth
    public void unbindDevice(UnbindDeviceModel unbindDeviceModel,
            ApiCallback2<Void> callback);

}
