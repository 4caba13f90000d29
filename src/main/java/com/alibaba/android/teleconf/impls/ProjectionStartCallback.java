/*
 * Continues a projection start once the microphone permission result arrives, and creates a video
 * conference whose one callee is the target device. A false result ends the flow with error 20000.
 * With useConfSession set, it asks the conference engine to recreate a conference and hands the
 * outcome to SessionCallback. Otherwise it builds a ConfProjection, wires its event listener,
 * audio route and video conf instance, arms a poll timer and sends a create request. Both paths
 * write their state (hostUid, videoConf) onto the shared TelConfProjectionImpl, where later calls
 * read it.
 */
package com.alibaba.android.teleconf.impls;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceCreateModel;

import java.util.ArrayList;

import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import unnamed.AudioRouteManager;
import unnamed.ConfEngine;
import unnamed.ConfInfoListener;
import unnamed.CreateConfCallback;
import unnamed.StopFlagTask;
import unnamed.ConfEventCenter;
import unnamed.ConfProjection;
import unnamed.ConferenceStatusUpdater;
import unnamed.ConfLogger;
import com.alibaba.android.rimet.R;
import unnamed.SettingsNavigator;
import unnamed.TeleConfMoziHelper;
import unnamed.TimerHelper;
import unnamed.VideoConfFactory;

final class ProjectionStartCallback implements SettingsNavigator.Callback
{
    final TelConfProjectionImpl projection;
    final long uid;
    final Context context;

    ProjectionStartCallback(final TelConfProjectionImpl projection, final long uid, final Context context) {
        this.projection = projection;
        this.uid = uid;
        this.context = context;
    }

    @Override
    public final void onResult(final boolean b) {
        if (!b) {
            if (this.projection.projectionListener != null) {
                this.projection.projectionListener.onError(20000);
            }
            return;
        }
        if (this.projection.useConfSession) {
            // onMemberStateChanged matches member uids against hostUid to report the device's
            // attend state as onError, onStopped or onActive.
            this.projection.hostUid = this.uid;
            TeleConfMoziHelper.init(AppContextHolder.getInstance().getContext());
            final CreateConfRequest createConfRequest = new CreateConfRequest(ConfType.VideoConf);
            createConfRequest.setConfTitle(AppContextHolder.getInstance().getContext().getString(R.string.dt_mozi_start_conf_title_suffix));
            createConfRequest.addCallee(String.valueOf(this.uid));
            createConfRequest.setBizType("2");
            createConfRequest.getPreset().setMicOpen(false);
            // SessionCallback keeps this object so it can reach the projection and its listener
            // when the session arrives.
            ConfEngine.EngineHolder.getInstance().recreateConference(createConfRequest, new SessionCallback(this));
            return;
        }
        // The ConfProjection is stored on the projection before setup so that stopProjection can
        // detach it. The Activity cast matches the one startProjection already made on this
        // context.
        this.projection.videoConf = new ConfProjection(this.projection.projectionListener, (Activity)this.context);
        final ConfProjection videoConf = this.projection.videoConf;
        // The message listener is made once per ConfProjection; stopProjection unregisters it and
        // sets it back to null.
        if (videoConf.messageListener == null) {
            videoConf.messageListener = new ConfInfoListener(videoConf);
        }
        AudioRouteManager.getInstance(videoConf.context).start();
        ConfEventCenter.getInstance().register(videoConf.messageListener);
        // Without a context no video conf instance is created, and none of its four listeners are
        // attached.
        if (videoConf.context != null) {
            ConfLogger.info(ConfProjection.logTag, "Init video conf instance");
            videoConf.conf = VideoConfFactory.create(videoConf.context);
            if (videoConf.conf != null) {
                videoConf.conf.setVideoConfCallBackListener(videoConf);
                videoConf.conf.setVideoConfCollectStatusListener(videoConf);
                videoConf.conf.setVideoConfNotifyListener(videoConf);
                videoConf.conf.setVideoConfErrorListener(videoConf);
            }
        }
        // confType 1 is copied into the create model below; joinState and conferenceStarted are
        // reset for this call.
        videoConf.confType = 1;
        videoConf.joinState = 0;
        videoConf.conferenceStarted = false;
        final ConfProjection creatingConf = this.projection.videoConf;
        final long uid = this.uid;
        ConfLogger.info(ConfProjection.logTag, "Create video conf deviceUid\uff1a" + uid);
        creatingConf.hostUid = uid;
        final VideoConferenceCreateModel model = new VideoConferenceCreateModel();
        // The current user is both hostess and caller, and the only callee is the device uid.
        model.hostess = UserAccountManager.getInstance().getUid();
        model.callerId = UserAccountManager.getInstance().getUid();
        model.callerNick = UserAccountManager.getInstance().getNick();
        model.calleeIds = new ArrayList<>();
        model.confType = creatingConf.confType;
        model.calltype = 0;
        model.bizType = "2";
        model.calleeIds.add(Long.valueOf(uid));
        // Timers are stopped before the poll is scheduled again. The poll task is built once per
        // ConfProjection and reused; its stopped flag is cleared, then it is scheduled for 2000
        // ms.
        creatingConf.stopTimers();
        if (creatingConf.pollTask == null) {
            creatingConf.pollTask = new StopFlagTask(creatingConf);
        }
        creatingConf.stopped = false;
        creatingConf.pollFuture = TimerHelper.getInstance().schedule(creatingConf.pollTask, 2000L);
        // The create outcome goes to CreateConfCallback, which receives both the conference and
        // the request model.
        ConferenceStatusUpdater.createConference(model, new CreateConfCallback(creatingConf, model));
    }
}
