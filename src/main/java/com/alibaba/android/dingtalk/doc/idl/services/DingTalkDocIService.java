package com.alibaba.android.dingtalk.doc.idl.services;

import com.alibaba.android.dingtalk.doc.idl.models.DentryUrlParamModel;
import com.laiwang.idl.AppName;

import unnamed.CallbackAdapter;
import unnamed.IdlService;

/** The back end's document service. */
@AppName("DD")
public interface DingTalkDocIService extends IdlService {
    /** The URL that opens the file as an online document. */
    void generateDentryUrl(DentryUrlParamModel param, CallbackAdapter<String, ?> callback);
}
