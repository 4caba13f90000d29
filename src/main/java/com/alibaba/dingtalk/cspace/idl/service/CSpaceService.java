package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.IdlService;

/** The back end's cloud-space service. */
@AppName("DD")
public interface CSpaceService extends IdlService {
    /** The space of the conversation's files (type 0 normal, 1 hidden, 2 other), made on first use. */
    void generateConversationSpaceId(String conversationId, Integer conversationType, ApiCallback2<Long> callback);
}
