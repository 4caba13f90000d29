package com.alibaba.android.dingtalk.alpha.rpc.idl.service;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface IotTerminalKeyIService {
}
