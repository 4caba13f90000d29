package com.alibaba.android.dingtalk.alpha.rpc.idl.service;

import unnamed.ApiCallback2;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface IotTerminalKeyIService {

    void getPskV2(int value, String key, String key2, String key3, ApiCallback2<?> callback);
}
