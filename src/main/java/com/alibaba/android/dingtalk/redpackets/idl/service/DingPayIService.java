package com.alibaba.android.dingtalk.redpackets.idl.service;

import unnamed.ApiCallback2;
import unnamed.ThreeStringMessage;

/** Calls of the back end's payment account service; the RPC layer implements it and answers through the callback. */
public interface DingPayIService {

    void getBindAlipay(ApiCallback2<String> callback);

    void unbindAlipay(ApiCallback2<Void> callback);

    void authSign(String sequenceId, ApiCallback2<String> callback);

    void bindAlipay(String alipayOpenId, String authCode, String sign, String wua, ApiCallback2<Void> callback);

    void queryAcquireResult(String paymentCode, ApiCallback2<ThreeStringMessage> callback);
}
