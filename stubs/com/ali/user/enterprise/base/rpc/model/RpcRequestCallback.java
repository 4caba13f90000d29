// Stand-in for the enterprise sign-in SDK's RpcRequestCallback: the answer to a call to its server.
package com.ali.user.enterprise.base.rpc.model;

public interface RpcRequestCallback {

    void onSuccess(Object response);

    void onError(String code, String message);
}
