package com.alibaba.android.user.idl.services;

import unnamed.ApiCallback2;

/** Calls of the back end's account safety service; answered through the callback. */
public interface SafeIService {

    void sendMailToken(String mobile, String deviceId, ApiCallback2<Void> callback);
}
