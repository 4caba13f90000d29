// Stand-in for the enterprise sign-in SDK's DingWrapper: its server can't be had, so every call fails with
// NO_SERVER after the request is kept.
package com.ali.user.enterprise.base.rpc;

import com.ali.user.enterprise.base.rpc.model.RpcRequest;
import com.ali.user.enterprise.base.rpc.model.RpcRequestCallback;

public final class DingWrapper {

    private static final DingWrapper INSTANCE = new DingWrapper();

    private volatile RpcRequest lastRequest;

    private DingWrapper() {
    }

    public static DingWrapper getInstance() {
        return INSTANCE;
    }

    public void post(RpcRequest request, Class<?> responseType, RpcRequestCallback callback) {
        lastRequest = request;
        if (callback != null) {
            callback.onError("NO_SERVER", "the enterprise sign-in server is not available");
        }
    }
}
