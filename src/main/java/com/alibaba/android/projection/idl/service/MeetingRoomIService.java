/*
 * Declares the meeting-room calls of an IdlService tagged with app name DD. They cover creating,
 * indicating and terminating local and remote shares, device info and status updates,
 * configuration, meeting user status and share uid calculation. Every method returns void and
 * hands its reply to an ApiCallback2 typed with the result, so results come back through the
 * callback rather than a return value.
 */
package com.alibaba.android.projection.idl.service;

import com.laiwang.idl.AppName;

import java.util.List;

import unnamed.ApiCallback2;
import unnamed.ChatRecord;
import unnamed.DeviceIdlModel;
import unnamed.IdlService;
import unnamed.ItemCounts;
import unnamed.KeyedCounts;
import unnamed.LocalShareCreateModel;
import unnamed.LocalShareCreateResult;
import unnamed.LocalShareInfo;
import unnamed.ConfigRequestModel;
import unnamed.ConfigResultModel;
import unnamed.MessageRecord;
import unnamed.ProtoRecord;
import unnamed.RemoteShareCreateModel;
import unnamed.ShareIndicationModel;
import unnamed.ShareIndicationResult;
import unnamed.ShareTerminateModel;
import unnamed.ShareTerminateResult;
import unnamed.ShareUidResult;

/**
 * 接口名称:MeetingRoomIService
 */
@AppName("DD")
public interface MeetingRoomIService extends IdlService {

    public void ShareTerminate(ShareTerminateModel shareTerminateModel, ApiCallback2<ShareTerminateResult> apiCallback);

    public void tryCalcShareUid(ProtoRecord protoRecord, ApiCallback2<ShareUidResult> apiCallback);

    /**
     * Sends a list of plain Objects, and the reply is only a Boolean.
     */
    public void reportNetIsolationInfo(List<Object> list, ApiCallback2<Boolean> apiCallback);

    public void getVideoDeviceResultList(ApiCallback2<List<ChatRecord>> apiCallback);

    public void getConfig(ConfigRequestModel configRequestModel, ApiCallback2<ConfigResultModel> apiCallback);

    /**
     * Both this and LocalShareCreate answer with a LocalShareCreateResult.
     */
    public void RemoteShareCreate(RemoteShareCreateModel remoteShareCreateModel, ApiCallback2<LocalShareCreateResult> apiCallback);

    public void getDeviceInfo(Integer num, Long l, ApiCallback2<DeviceIdlModel> apiCallback);

    /**
     * Update and query both take KeyedCounts, but only the query replies with KeyedCounts; the
     * update replies with an untyped Object.
     */
    public void updateMeetingUsersStatus(KeyedCounts requestInfo, ApiCallback2<Object> apiCallback);

    public void uploadLocalShareInfoByDingTalk(LocalShareInfo localShareInfo, ApiCallback2<Boolean> apiCallback);

    public void LocalShareCreate(LocalShareCreateModel localShareCreateModel, ApiCallback2<LocalShareCreateResult> apiCallback);

    public void queryMeetingUsersStatus(KeyedCounts queryModelInput, ApiCallback2<KeyedCounts> apiCallback);

    public void hasShareDevice(ApiCallback2<Boolean> apiCallback);

    public void updateDevStatus(ItemCounts updateDevDeviceIdInfo, ApiCallback2<Object> apiCallback);

    /**
     * The V2 indication replies with a ShareIndicationResult, while the indication below replies
     * with a plain Boolean for the same ShareIndicationModel input.
     */
    public void localShareStatusIndicationV2(ShareIndicationModel shareIndicationModel, ApiCallback2<ShareIndicationResult> apiCallback);

    public void updateDevInformation(MessageRecord updateDevInformation, ApiCallback2<Object> apiCallback);

    public void localShareStatusIndication(ShareIndicationModel shareIndicationModel, ApiCallback2<Boolean> apiCallback);
}
