package com.alibaba.lightapp.runtime.miniapp.rpc;

import unnamed.ApiCallback2;
import unnamed.MiniAppOpenInfo;

/** Calls of the back end's mini-app service: the public facts of a mini app, for its info page. */
public interface MiniAppIService {

    void getMiniAppOpenInfo(String appId, ApiCallback2<MiniAppOpenInfo> callback);
}
