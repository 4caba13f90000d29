/*
 * Turns the server's list of running conferences into record rows for the fragment. Video
 * conferences are converted with ApmtConfRecordItem.fromModel. VoIP conferences are built field by
 * field, and only when CallFeatureSwitch.isVoipConfEnabled() returns true. The rows go into one
 * list, video rows first and then VoIP rows, each group in server order. That list is handed to
 * the fragment in a single setRunningRecords call. A failed request, or an empty result, is only
 * logged and leaves the fragment's running records unchanged.
 */
package com.alibaba.android.teleconf.fragment;

import com.alibaba.android.teleconf.data.ApmtBaseObject;
import com.alibaba.android.teleconf.data.ApmtConfRecordItem;
import com.alibaba.android.teleconf.data.TeleConfRecordObject;
import com.alibaba.android.teleconf.sdk.idl.model.UniVideoConferenceListResultModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceInfoModel;
import com.alibaba.android.teleconf.sdk.idl.model.VoipConferenceInfoModel;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ConferenceCallbacks;
import unnamed.CallFeatureSwitch;
import unnamed.Logger4;
import unnamed.NumberUtils;
import unnamed.AppStringUtils;

final class TeleConfHomeRecordFragment$18 implements ConferenceCallbacks.RequestCallback {
    final TeleConfHomeRecordFragment fragment;

    TeleConfHomeRecordFragment$18(TeleConfHomeRecordFragment $outer) {
        this.fragment = $outer;
    }

    @Override // unnamed.ConferenceCallbacks.RequestCallback
    public final void onSuccess(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UniVideoConferenceListResultModel resultModel = (UniVideoConferenceListResultModel) data;
        // Rows are built only when all three hold: the result is non-null, its code is null or
        // 200, and at least one of the two lists has entries. Any other case, such as code 500 or
        // two empty lists, takes the logging branch.
        if (!(resultModel == null || !(resultModel.code == null || resultModel.code.intValue() == 200) || ((resultModel.onGoingConfList == null || resultModel.onGoingConfList.isEmpty()) && (resultModel.onGoingVoipConfList == null || resultModel.onGoingVoipConfList.isEmpty())))) {
            List<TeleConfRecordObject> runningRecords = new LinkedList<>();
            // Either list may be missing when only the other one has running conferences
            int size = resultModel.onGoingConfList != null ? resultModel.onGoingConfList.size() : 0;
            for (int i = 0; i < size; i++) {
                VideoConferenceInfoModel confInfo = resultModel.onGoingConfList.get(i);
                if (confInfo != null) {
                    ApmtConfRecordItem recordItem = ApmtConfRecordItem.fromModel(confInfo);
                    if (recordItem != null) {
                        runningRecords.add(new TeleConfRecordObject(recordItem));
                    }
                }
            }
            // VoIP rows are skipped entirely while the switch is off, even if the server sent
            // them.
            if (CallFeatureSwitch.isVoipConfEnabled() && resultModel.onGoingVoipConfList != null) {
                int voipSize = resultModel.onGoingVoipConfList.size();
                for (int i2 = 0; i2 < voipSize; i2++) {
                    VoipConferenceInfoModel voipConfInfo = resultModel.onGoingVoipConfList.get(i2);
                    if (voipConfInfo != null) {
                        ApmtConfRecordItem voipRecordItem = null;
                        if (voipConfInfo != null) {
                            // VoIP rows are typed as running items by hand, because fromModel here
                            // only takes the video model.
                            voipRecordItem = new ApmtConfRecordItem(ApmtConfRecordItem.ItemInfoType.RunningItemInfo);
                            voipRecordItem.confType = ApmtBaseObject.ApmtConfType.APMT_VOIP_CONF;
                            voipRecordItem.confId = String.valueOf(voipConfInfo.conferenceId);
                            // 0L is the fallback given to the conversion, so a missing caller id
                            // or start time becomes 0.
                            voipRecordItem.callerId = NumberUtils.toLong(voipConfInfo.callerId, 0L);
                            voipRecordItem.startTime = NumberUtils.toLong(voipConfInfo.startTime, 0L);
                            voipRecordItem.callerNick = voipConfInfo.callerNick;
                            voipRecordItem.avatarMediaId = voipConfInfo.avatarMediaId;
                            if (voipConfInfo.calleeIds != null) {
                                // The caller counts as a member when not listed among the callees
                                int ids = voipConfInfo.calleeIds.size();
                                // The check boxes callerId as a Long, so list entries are compared
                                // by Long equality. With callees [2, 3] and caller 1, the count is
                                // 3; with caller 2 it stays 2.
                                if (!voipConfInfo.calleeIds.contains(Long.valueOf(voipRecordItem.callerId))) {
                                    ids++;
                                }
                                voipRecordItem.calleeCount = ids;
                                // The record gets its own list filled from the model's ids, so
                                // later changes to this list do not reach the model's list.
                                voipRecordItem.calleeIds = new ArrayList();
                                voipRecordItem.calleeIds.addAll(voipConfInfo.calleeIds);
                            }
                        }
                        if (voipRecordItem != null) {
                            runningRecords.add(new TeleConfRecordObject(voipRecordItem));
                        }
                    }
                }
            }
            // The fragment gets a list even when every entry was null or unconvertible, in which
            // case it receives an empty list.
            TeleConfHomeRecordFragment.setRunningRecords(this.fragment, runningRecords);
        } else {
            Logger4.info("tele_conf", TeleConfHomeRecordFragment.TAG, "No running video records");
        }
    }

    @Override // unnamed.ConferenceCallbacks.RequestCallback
    public final void onException(String code, String reason, Throwable throwable) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Logger4.info("tele_conf", TeleConfHomeRecordFragment.TAG, AppStringUtils.concat("load video conf ", code, ",", reason));
    }
}
