/*
 * Declares the code-related calls of an IdlService tagged DD: allocating and acknowledging codes,
 * heartbeats, verification codes, share-user checks, and share or device queries. Each reply
 * arrives through an ApiCallback2, never as a return value.
 */
package com.alibaba.android.projection.idl.service;

import com.laiwang.idl.AppName;

import java.util.List;

import unnamed.ApiCallback2;
import unnamed.DevShareInfo;
import unnamed.GroupList;
import unnamed.IdlService;
import unnamed.ListPayload2;
import unnamed.ProtoTextList;
import unnamed.TagMessage;

/**
 * 接口名称:ServerCodeIService
 */
@AppName("DD")
public interface ServerCodeIService extends IdlService {
    public void allocateCode(ListPayload2 request, ApiCallback2<Object> callback);

    public void ackCode(ProtoTextList request, ApiCallback2<Boolean> callback);

    /**
     * Both share-info queries take a TagMessage and yield DevShareInfo; the later one is looked up
     * by verification code.
     */
    public void queryShareInfo(TagMessage request, ApiCallback2<DevShareInfo> callback);

    public void heartBeatForCode(String startTime, ApiCallback2<Void> callback);

    public void checkShareUser(Long dingTalkId, ApiCallback2<Boolean> callback);

    public void sendVerificationCode(String code, ApiCallback2<Void> callback);

    public void queryDeviceCodes(String vmId, ApiCallback2<Object> callback);

    public void queryAllDevices(ApiCallback2<List<GroupList>> callback);

    public void queryShareInfoByVerificationCode(TagMessage request, ApiCallback2<DevShareInfo> callback);
}
