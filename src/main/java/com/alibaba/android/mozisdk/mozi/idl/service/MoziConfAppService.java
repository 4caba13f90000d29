/*
 * Declares the conference server's calls as asynchronous methods. Each takes a request model, or a
 * bare conference id, and an ApiCallback2 typed to the answer, with Void where no data comes back.
 * createConf and getConfToken yield a media token and config, and joinConf yields the status
 * version that heartbeat requests send back. The conference id and this member's participant id
 * together name the acting member in the token, join, join-failure, leave, close, add-members and
 * heartbeat requests.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetEngineIndexModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetEngineIndexResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryConferenceRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziShareConfToIMModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeModel;
import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.ContactSyncState;
import unnamed.IdlService;

/**
 * The conference server's app service: creating, joining, leaving and ending conferences, member
 * status, heartbeats, room commands and the conference's details. Results arrive only through the
 * callback.
 */
@AppName("DD")
public interface MoziConfAppService extends IdlService {
    /**
     * The answer carries the new conference's id, token and config. It also carries the business
     * conference details that queryAmount returns later.
     */
    void createConf(MoziConferenceCreateModel model, ApiCallback2<MoziConferenceCreateResultModel> callback);

    /**
     * The answer gives a token and config, or a code and cause instead when no token is granted.
     */
    void getConfToken(MoziGetConfTokenModel model, ApiCallback2<MoziGetConfTokenResultModel> callback);

    /**
     * The returned statusSeqNum is the version that later heartbeats report as the status last
     * seen.
     */
    void joinConf(MoziJoinConfModel model, ApiCallback2<MoziJoinConfResultModel> callback);

    /**
     * Reports a failed or rejected join, and subStatus carries the reason code.
     */
    void joinConfFail(MoziJoinConfFailModel model, ApiCallback2<Void> callback);

    void leaveConf(MoziLeaveConfModel model, ApiCallback2<Void> callback);

    /**
     * Ends the conference for everyone, whereas leaveConf removes only the given participant.
     */
    void closeConf(MoziCloseConfModel model, ApiCallback2<Void> callback);

    void userStatusChange(MoziUserStatusChangeModel model, ApiCallback2<Void> callback);

    void addMembers(MoziAddMembersModel model, ApiCallback2<Void> callback);

    /**
     * A result code of 801 means the conference has ended, and confInfo comes back only when the
     * status has changed since the sent version.
     */
    void heartbeat(MoziHeartbeatModel model, ApiCallback2<MoziHeartbeatResultModel> callback);

    /**
     * Index 1 selects the old engine and 3 lets the user pick. notSupportedUidList names the
     * callees whose clients lack the new engine.
     */
    void getEngineIndex(MoziGetEngineIndexModel model, ApiCallback2<MoziGetEngineIndexResultModel> callback);

    void getJoinInfo(MoziGetJoinInfoModel model, ApiCallback2<MoziGetJoinInfoResultModel> callback);

    void queryRoomCodeInfo(MoziQueryRoomCodeInfoModel model, ApiCallback2<MoziQueryRoomCodeInfoResultModel> callback);

    void queryAmount(MoziQueryAmountModel model, ApiCallback2<MoziQueryAmountResultModel> callback);

    /**
     * commandType 1 locks the room and 2 unlocks it.
     */
    void commandRoom(MoziRoomCommandModel model, ApiCallback2<Void> callback);

    /**
     * Takes the conference id directly rather than a model and answers with a Boolean.
     */
    void requestScreenSharing(String conferenceId, ApiCallback2<Boolean> callback);

    void shareConfToIM(MoziShareConfToIMModel model, ApiCallback2<String> callback);

    /**
     * Maps a staff id within the organisation given by corpId to a user id, which arrives as a
     * String.
     */
    void getUid(MoziGetUidModel model, ApiCallback2<String> callback);

    void queryConferenceRecord(MoziQueryConferenceRecordModel model, ApiCallback2<ContactSyncState> callback);
}
