/*
 * Receives the list of ongoing video conferences and either attaches this activity to its
 * conference or leaves. A request failure, an empty list, a dead activity, a response code other
 * than 200, or no matching conference id each lead to exit, usually with an error shown. On a
 * match, it builds inviteObject from the entry and widens maxCount from the invite's extra JSON.
 * It then initialises confController with the camera off, refreshes the video views and applies
 * the mic state.
 */
package com.alibaba.android.teleconf.activities;

import android.text.TextUtils;

import com.alibaba.android.teleconf.data.VideoConfInviteObject;
import com.alibaba.android.teleconf.data.VideoConfRoomInfoObject;
import com.alibaba.android.teleconf.sdk.idl.model.UniVideoConferenceListResultModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceInfoModel;
import com.pnf.dex2jar1;

import java.util.Iterator;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.ConferenceCallbacks;
import unnamed.VideoConfState;
import unnamed.JsonUtils;
import unnamed.Logger4;
import unnamed.NumberUtils;
import com.alibaba.android.rimet.R;
import unnamed.AppStringUtils;

final class TeleVideoControllerConfActivity$15 implements ConferenceCallbacks.RequestCallback {
    final TeleVideoControllerConfActivity this$0;

    TeleVideoControllerConfActivity$15(TeleVideoControllerConfActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onFailure(String errorCode, String reason, Throwable e) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Logger4.log("tele_conf", TeleVideoControllerConfActivity.TAG, "Load video conf failed, code " + errorCode + ", reason" + reason);
        // An error is shown only when the server sent a reason, but exit runs either way.
        if (!TextUtils.isEmpty(reason)) {
            this.this$0.showError(errorCode, reason);
        }
        this.this$0.exit(null, false);
    }

    @Override
    public final void onSuccess(Object resultArg) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UniVideoConferenceListResultModel result = (UniVideoConferenceListResultModel) resultArg;
        // An empty list, or an activity that is no longer alive, is treated the same as a
        // conference that has ended.
        if (result == null || result.onGoingConfList == null || result.onGoingConfList.size() == 0 || !AppUtils.isActivityAlive(this.this$0)) {
            Logger4.log("tele_conf", TeleVideoControllerConfActivity.TAG, "Video conf has ended");
            this.this$0.showError("200", AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_conf_ending_tip));
            this.this$0.exit(null, false);
            return;
        }
        Logger4.log("tele_conf", TeleVideoControllerConfActivity.TAG, "Check video conf " + result.code);
        // A missing or unparsable code becomes 0, so it fails the 200 check below.
        int code = NumberUtils.parseInt(result.code, 0);
        if (200 != code) {
            if (!TextUtils.isEmpty(result.cause)) {
                this.this$0.showError(String.valueOf(code), result.cause);
            }
            this.this$0.exit(null, false);
            return;
        }
        VideoConfRoomInfoObject confObject = VideoConfState.getInstance().roomInfo;
        String confId = this.this$0.conferenceId;
        // Prefers the activity's own conference id and falls back to the one held in the shared
        // VideoConfState room info.
        if (AppStringUtils.isEmpty(confId) && confObject != null) {
            confId = confObject.getConferenceId();
        }
        VideoConferenceInfoModel targetConfInfo = null;
        Iterator it = result.onGoingConfList.iterator();
        while (it.hasNext()) {
            VideoConferenceInfoModel temp = (VideoConferenceInfoModel) it.next();
            // The first entry whose id equals confId wins; entries with a null id are skipped.
            if (temp.conferenceId != null && temp.conferenceId.equals(confId)) {
                targetConfInfo = temp;
                break;
            }
        }
        if (targetConfInfo != null) {
            this.this$0.inviteObject = VideoConfInviteObject.fromIDL(targetConfInfo);
            // Without a controller, or when bizType is not 1, the activity finishes without
            // showing an error.
            if (this.this$0.confController == null || this.this$0.inviteObject.bizType != 1) {
                this.this$0.finish();
                return;
            }
            this.this$0.showLoadingDialog();
            if (this.this$0.inviteObject.extInfoJsonString != null) {
                try {
                    // Keeps the larger of count_limit and the current maxCount, so the limit never
                    // shrinks. For example, "16" with maxCount 9 gives 16, while a missing or bad
                    // value parses to 0 and leaves maxCount unchanged. Any parse failure is caught
                    // and printed, so the join still proceeds.
                    this.this$0.maxCount = Math.max(NumberUtils.parseInt(JsonUtils.parseObject(this.this$0.inviteObject.extInfoJsonString).getString("count_limit"), 0), this.this$0.maxCount);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // maxCount is settled above because init takes it as the member limit.
            this.this$0.confController.init(this.this$0.maxCount, 1, 1, this.this$0.inviteObject, null);
            this.this$0.confController.enableCamera(false);
            this.this$0.updateVideoView();
            // The mic state is applied only when confMicStatus is 1; any other value leaves it
            // unchanged.
            if (this.this$0.inviteObject.confMicStatus == 1) {
                this.this$0.applyMicState(true);
                return;
            }
            return;
        }
        // Reached when no ongoing conference has an id equal to confId.
        Logger4.log("tele_conf", TeleVideoControllerConfActivity.TAG, "Video conf has ended");
        this.this$0.showError("200", AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_conf_ending_tip));
        this.this$0.exit(null, false);
    }
}
