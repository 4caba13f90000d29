package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.IdlService;
import unnamed.OnlineSaveResult;
import unnamed.SaveOnlineDocRequest;

/** The back end's online documents: saving an edited copy. */
@AppName("DD")
public interface CSpaceOnlineDocService extends IdlService {
    void saveOnlineDoc(SaveOnlineDocRequest request, ApiCallback2<OnlineSaveResult> callback);
}
