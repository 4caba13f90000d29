package com.alibaba.android.dingtalk.circle.idl.service;


/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface CCOrgIService {

    void listCircleStatus(int value, Object callback);
}
