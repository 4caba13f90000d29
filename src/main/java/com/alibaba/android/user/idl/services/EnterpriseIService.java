package com.alibaba.android.user.idl.services;

import unnamed.ApiCallback2;
import unnamed.IdpModel;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntAccessModel;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface EnterpriseIService {

    void getRealmModels(EntAccessModel entAccessModel, Object object);

    void identifyProvider(IdpModel idpModel, ApiCallback2<?> callback);

    void injectRealmLWPHeaders(EntAccessModel entAccessModel, ApiCallback2<Void> callback);
}
