package com.alibaba.android.dingtalk.redpackets.idl.service;

import unnamed.ApiCallback2;
import unnamed.StringStringIntMessage;

/** Calls of the back end's balance service; the RPC layer implements it and answers through the callback. */
public interface BalanceIService {

    void queryBalance(ApiCallback2<StringStringIntMessage> callback);

    void pay(String orderString, ApiCallback2<Void> callback);

    void changePayMethod(Integer method, ApiCallback2<Void> callback);
}
