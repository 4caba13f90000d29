package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsUploadDataModel;
import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.IdlService;

/** The conference server's operations service, which takes the clients' statistics. */
@AppName("DD")
public interface MoziConfOpsService extends IdlService {
    void uploadData(MoziOpsUploadDataModel model, ApiCallback2<Void> callback);
}
