package com.alibaba.android.dingtalkim.chat.svcgrp.service;

import com.laiwang.idl.AppName;

import unnamed.CallbackAdapter;
import unnamed.DecodeMsgInfoRequest;
import unnamed.IdlService;

/** The back end's customer (service) group service: it decodes a message's encrypted conversation and message ids. */
@AppName("DD")
public interface IDLCustomerGroupService extends IdlService {
    void decMsgInfo(String encryptedCid, String encryptedMsgId, String dingTalkId, CallbackAdapter<DecodeMsgInfoRequest, ?> callback);
}
