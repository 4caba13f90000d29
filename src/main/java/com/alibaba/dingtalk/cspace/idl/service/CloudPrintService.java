package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.IdlService;
import unnamed.PrintPermissionResult;

/** The back end's cloud printers: whether the user may print in an organisation. */
@AppName("DD")
public interface CloudPrintService extends IdlService {
    void isUserCanPrint(Long orgId, ApiCallback2<PrintPermissionResult> callback);
}
