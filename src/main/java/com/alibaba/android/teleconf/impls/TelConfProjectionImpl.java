/*
 * Runs screen projection to a single device through one of two conference backends, chosen by
 * useConfSession, which the constructor sets to true: a conference-engine session, or a legacy
 * ConfProjection video conference. startProjection checks busy state and the microphone
 * permission, then hands off to ProjectionStartCallback, which creates the conference.
 * handleProjectionIntent publishes the screen stream, pause and resume stop and restart capture,
 * and stopProjection tears both backends down and drops the listener. As session member and state
 * listener, the class turns host and callee attend changes into OnVideoProjectionListener calls. A
 * current session counts only when its confId equals "2".
 */
package com.alibaba.android.teleconf.impls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.mozi.client.capture.ScreenCapture;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceControlModel;
import com.alibaba.dingtalk.telebase.TelConfProjectionInterface;
import com.alibaba.dingtalk.telebase.listener.OnVideoProjectionListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alivc.live.conf.AlivcPublishConfig;
import com.alivc.live.conf.AlivcVideoConfConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;

import unnamed.UserAccountManager;
import unnamed.AddMemberCallback;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.AudioRouteManager;
import unnamed.CalleeList;
import unnamed.ConfDataCenter;
import unnamed.ConfEngine;
import unnamed.ConfEventCenter;
import unnamed.ConfProjection;
import unnamed.ConfState;
import unnamed.VideoConfState;
import unnamed.SwitchConfigManager;
import unnamed.ConferenceCallbacks;
import unnamed.ConferenceStatusUpdater;
import unnamed.ErrorInfo;
import unnamed.LiveCallCenter;
import unnamed.JoinTimeoutTask;
import unnamed.Logger4;
import unnamed.ConfLogger;
import unnamed.ConfMediaService;
import unnamed.Predicate;
import unnamed.ProjectionStatusCenter;
import unnamed.RecordParams;
import com.alibaba.android.rimet.R;
import unnamed.ConfResultCallback;
import unnamed.SafeParser;
import unnamed.AppStringUtils;
import unnamed.TeleConfHolder;
import unnamed.TeleConfMoziHelper;
import unnamed.TimeoutConfig;
import unnamed.TimerHelper;
import unnamed.PermissionChecker;
import unnamed.VideoConfFactory;

public class TelConfProjectionImpl extends TelConfProjectionInterface implements IConfSession.ConfStateListener, IConfSession.MemberListener {
    /**
     * The log tag shared by the callbacks in this package; it is the simple name of
     * TelConfInterfaceImpl, not of this class.
     */
    static final String logTag = TelConfInterfaceImpl.class.getSimpleName();
    private static int retryLimit = 5;
    /**
     * handleProjectionIntent sets this and stopProjection clears it.
     */
    private AtomicBoolean                          screenSharing;
    /**
     * Set by startProjectionForUid on the session path; onMemberStateChanged reports this device's
     * attend changes through onStatus.
     */
    public  long                                   calleeUid;
    /**
     * Chooses the backend in every public method: true uses the engine session returned by
     * getConfSession, false uses videoConf.
     */
    boolean                                        useConfSession;
    /**
     * The legacy conference, created by ProjectionStartCallback and released and nulled by
     * stopProjection.
     */
    ConfProjection                                 videoConf;
    /**
     * The uid of the device the conference was created for; its Attend events drive onError,
     * onStopped and onActive.
     */
    public long                                   hostUid;
    /**
     * Receives every result and may be null, so each call on it sits behind a null check;
     * stopProjection clears it.
     */
    OnVideoProjectionListener projectionListener;
    /**
     * The raw-data interface registered for the screen stream on the legacy path; stopProjection
     * drops it.
     */
    ALI_RTC_INTERFACE.VideoRawDataInterface videoRawDataInterface;
    private TimeoutConfig screenCaptureSession;
    /**
     * Built on the first startProjection with that call's activity and the RECORD_AUDIO request,
     * then reused, so later starts keep the first activity and request setup.
     */
    private PermissionChecker permissionRequester;
    public TelConfProjectionImpl() {
        this.useConfSession = true;
        this.screenSharing = new AtomicBoolean(false);
    }

    @Override
    public void init(Application application) {
        Logger4.log("tele_conf", logTag, AppStringUtils.concat(new String[]{"init ", String.valueOf(android.os.Process.myPid())}));
    }

    @Override
    public final void setProjectionListener(final OnVideoProjectionListener projectionListener) {
        this.projectionListener = projectionListener;
    }

    @Override
    public final void startProjection(final Context context, final long calleeUid) {
        // With no listener there is nowhere to report results, so the call is ignored and no busy
        // flag is set.
        if (this.projectionListener == null) {
            return;
        }
        if (context == null) {
            this.projectionListener.onError(-1);
            return;
        }
        // flag marks an active recording as busy, but only while the
        // "f_conf_live_call_busy_enable" switch is on, which defaults to true.
        boolean flag = false;
        if (SwitchConfigManager.getInstance().getBoolean("f_conf_live_call_busy_enable", true) && RecordParams.isRecording()) {
            flag = true;
        }
        // The block is left early only when every busy check passes; any active conference, call,
        // recording, invalid activity check or running projection falls through to error 20006.
        checkBusy:
        {
            if (!VideoConfState.getInstance().isBusy() && !ConfState.getInstance().isBusy() && !ConfDataCenter.getInstance().isBusy() && !LiveCallCenter.getInstance().isBusy()) {
                if (!TeleConfMoziHelper.isInCall() && !AppUtils.isActivityInvalid(null) && !flag && !TeleConfHolder.getInstance().projecting) {
                    break checkBusy;
                }
            }
            this.projectionListener.onError(20006);
            return;
        }
        AppUtils.showToast(context.getResources().getString(R.string.dt_focus_online_projection_tips), 1);
        // projecting is set before the permission check, so a second start is refused by the busy
        // check above until stopProjection clears it.
        TeleConfHolder.getInstance().projecting = true;
        // context must be an Activity; the cast throws otherwise.
        final Activity activity = (Activity)context;
        // The permission result goes to PermissionRequestCallback, which passes it to this start
        // callback, which creates the conference.
        final ProjectionStartCallback startCallback = new ProjectionStartCallback(this, calleeUid, context);
        if (this.permissionRequester == null) {
            this.permissionRequester = new PermissionChecker(activity);
            this.permissionRequester.request("android.permission.RECORD_AUDIO", true, AppContextHolder.getInstance().getContext().getString(R.string.and_conf_voip_record_permission_warn_tip));
        }
        this.permissionRequester.start(new PermissionRequestCallback(this, startCallback));
    }

    @Override
    public final void startProjectionForUid(final long calleeUid) {
        // Adds a device to the running conference: the legacy path sends a control request, and
        // the session path sends a callee-list request.
        if (!this.useConfSession) {
            if (this.videoConf != null) {
                final ConfProjection confProjection = this.videoConf;
                final long uid = calleeUid;
                // A uid of 0 or less, or no userInfo yet, is reported through postCode(-1)
                // instead.
                if (uid > 0L && confProjection.userInfo != null) {
                    confProjection.guestUid = uid;
                    final VideoConferenceControlModel model = new VideoConferenceControlModel();
                    model.conferenceId = confProjection.userInfo.getConferenceId();
                    model.control = 5;
                    model.uids = new ArrayList<Long>();
                    // If the uid is the current user's own, the control request goes out with an
                    // empty uid list.
                    if (uid != UserAccountManager.getInstance().getUid()) {
                        model.uids.add(uid);
                    }
                    // The response reaches AddMemberCallback through an event-butler callback
                    // bound to confProjection.activity.
                    ConferenceStatusUpdater.controlConference(model, ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AddMemberCallback(confProjection), ConferenceCallbacks.RequestCallback.class, confProjection.activity));
                    // Earlier timeouts are cancelled, then a join timeout is armed for 10000 ms;
                    // the task is built once and reused.
                    confProjection.cancelTimeouts();
                    if (confProjection.timeoutTask == null) {
                        confProjection.timeoutTask = new JoinTimeoutTask(confProjection);
                    }
                    confProjection.timeoutFuture = TimerHelper.getInstance().schedule(confProjection.timeoutTask, 10000L);
                }
                else {
                    confProjection.postCode(-1);
                    ConfLogger.info(ConfProjection.logTag, "No members when adding members");
                }
            }
        }
        else {
            final IConfSession currentSession = getConfSession();
            // Unlike the legacy path, uid 0 is accepted here and only negative uids fail. A
            // negative uid, or no session with confId "2", is reported as onStatus(-1).
            if (calleeUid >= 0L && currentSession != null) {
                // Stored before the request is sent, so onMemberStateChanged can match this
                // callee's Attend events.
                this.calleeUid = calleeUid;
                currentSession.sendRequest(new CalleeList(String.valueOf(calleeUid)), null);
            }
            else if (this.projectionListener != null) {
                this.projectionListener.onStatus(-1);
            }
        }
    }

    @Override
    public final void stopProjection() {
        // Both backends are torn down whichever one was used, and each part checks for null first,
        // so the method also works when nothing was started.
        if (this.videoConf != null) {
            final ConfProjection videoConf = this.videoConf;
            TeleConfHolder.getInstance().projecting = false;
            videoConf.active = false;
            videoConf.cancelTimeouts();
            AudioRouteManager.getInstance(videoConf.context).stop();
            // The message listener registered by ProjectionStartCallback is unregistered and
            // nulled, so the next start creates a new one.
            ConfEventCenter.getInstance().unregister(videoConf.messageListener);
            videoConf.messageListener = null;
            if (videoConf.conf != null) {
                videoConf.conf.setVideoConfCallBackListener(null);
                videoConf.conf.setVideoConfCollectStatusListener(null);
                videoConf.conf.setVideoConfNotifyListener(null);
                videoConf.conf.setVideoConfErrorListener(null);
                // The factory instance is destroyed and VideoConfState released only when VideoConfState
                // is not busy. Otherwise only this projection's listeners are detached.
                if (!VideoConfState.getInstance().isBusy()) {
                    ConfLogger.info(ConfProjection.logTag, "Destroy video conf instance");
                    VideoConfFactory.destroy();
                    VideoConfState.getInstance().release();
                }
                videoConf.conf = null;
            }
            this.videoConf = null;
        }
        // Cleared again outside the videoConf branch, so the session path also frees the busy
        // check in startProjection.
        TeleConfHolder.getInstance().projecting = false;
        if (this.useConfSession) {
            final IConfSession confSession = getConfSession();
            if (confSession != null) {
                // The listeners added by SessionCallback are removed before the session is ended.
                confSession.removeMemberListener((IConfSession.MemberListener)this);
                confSession.removeStateListener((IConfSession.ConfStateListener)this);
                confSession.endSession();
            }
        }
        this.screenCaptureSession = null;
        this.screenSharing.set(false);
        this.videoRawDataInterface = null;
        // The listener is cleared last; because startProjection returns early without one,
        // setProjectionListener must be called again before the next start.
        this.projectionListener = null;
    }

    /**
     * Returns the engine's current session only when it has conf info whose confId equals "2", and
     * null otherwise. Every session-path method relies on this, so another session counts as none:
     * a session with confId "7" gives null, and isProjecting then returns false.
     */
    private static IConfSession getConfSession() {
        IConfSession confSession = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        if (confSession == null || confSession.getConfInfo() == null || !TextUtils.equals(confSession.getConfInfo().confId, "2")) {
            confSession = null;
        }
        return confSession;
    }

    @Override
    public final void handleProjectionIntent(Intent projectionIntent) {
        // Set before the backend check, so it is true even when no session is found and nothing is
        // published.
        this.screenSharing.set(true);
        if (this.useConfSession) {
            final IConfSession confSession = getConfSession();
            if (confSession == null) {
                return;
            }
            // Capture is set to 1920x1080, made landscape, capped at bitrate 1500, and given the
            // projection intent through a static ScreenCapture field.
            final ScreenCapture screenCapture = new ScreenCapture(AppContextHolder.getInstance().getContext());
            screenCapture.resolution = new VideoResolution(1920, 1080, 5);
            ScreenCapture.makeLandscape(screenCapture.resolution);
            screenCapture.maxBitrate = 1500;
            ScreenCapture.projectionIntent = projectionIntent;
            confSession.getShareController().setCapturer(screenCapture);
            // Streams are checked first, and "screen-cast" is published only if that check
            // succeeds; a failure at either step reports error 20001.
            confSession.getVideoController().checkStreams(new ConfResultCallback() {
                @Override
                public final void onSuccess(final Object obj) {
                    confSession.getVideoController().publishStream(new ConfMediaService.MediaRequest("screen-cast"), new ConfResultCallback() {

                        @Override
                        public final void onSuccess(final Object obj) {
                            // Once publishing succeeds, audio capture on the screen capturer is
                            // stopped.
                            final MoziCapturer capturer = confSession.getShareController().getCapturer("screen-cast");
                            if (capturer != null) {
                                capturer.stopAudioCapture();
                            }
                        }

                        @Override
                        public final void onFailure(final ErrorInfo errorInfo) {
                            if (TelConfProjectionImpl.this.projectionListener != null) {
                                TelConfProjectionImpl.this.projectionListener.onError(20001);
                            }
                            DDLog.info(TelConfProjectionImpl.logTag, AppStringUtils.concat(new String[]{"mozi projection Publish onFail: ", ErrorInfo.describe(errorInfo)}));
                        }
                    });
                }

                @Override
                public final void onFailure(final ErrorInfo errorInfo) {
                    if (TelConfProjectionImpl.this.projectionListener != null) {
                        TelConfProjectionImpl.this.projectionListener.onError(20001);
                    }
                    DDLog.info(TelConfProjectionImpl.logTag, AppStringUtils.concat(new String[]{"mozi projection requestScreenSharing onFail: ", ErrorInfo.describe(errorInfo)}));
                }
            });
        }
        else {
            // Legacy path: the screen-type raw-data interface is registered before publishing and
            // kept in videoRawDataInterface, and the publish config enables screen sharing with
            // audio off.
            this.screenCaptureSession = new TimeoutConfig();
            if (this.videoConf != null) {
                final ConfProjection videoConf = this.videoConf;
                final ALI_RTC_INTERFACE.AliRawDataStreamType streamType = ALI_RTC_INTERFACE.AliRawDataStreamType.AliRTCSdk_Streame_Type_Screen;
                final ALI_RTC_INTERFACE.VideoRawDataInterface rawDataInterface = videoConf.conf.registerVideoRawDataInterface(streamType);
                ConfLogger.info(ConfProjection.logTag, "publishScreenShare");
                final AlivcPublishConfig publishConfig = new AlivcPublishConfig();
                publishConfig.setMediaProfile(AlivcVideoConfConstants.PublishMediaProfile.Media_Profile_Default);
                publishConfig.setScreenShareEnabled(true);
                publishConfig.setAudioEnabled(false);
                videoConf.conf.publish(publishConfig);
                this.videoRawDataInterface = rawDataInterface;
            }
        }
    }

    @Override
    public final void resumeProjection() {
        // Pause and resume act only on the session path; on the legacy path they do nothing.
        if (this.useConfSession) {
            final IConfSession confSession = getConfSession();
            if (confSession == null || confSession.getShareController() == null) {
                return;
            }
            final MoziCapturer capturer = confSession.getShareController().getCapturer("screen-cast");
            if (capturer instanceof ScreenCapture) {
                final ScreenCapture screenCapture = (ScreenCapture)capturer;
                if (screenCapture.screenCapturer != null) {
                    VideoResolution resolution;
                    // With no stored resolution the default is used; after handleProjectionIntent
                    // the stored 1920x1080 applies, so capture restarts at that size.
                    if (screenCapture.resolution == null) {
                        resolution = ScreenCapture.DEFAULT_RESOLUTION;
                    }
                    else {
                        resolution = screenCapture.resolution;
                    }
                    final VideoResolution videoResolution = resolution;
                    screenCapture.screenCapturer.startCapture(videoResolution.width, videoResolution.height, 0);
                }
            }
        }
    }

    @Override
    public final void pauseProjection() {
        // Same guards as resumeProjection: session path only, and a ScreenCapture under
        // "screen-cast" with a live screenCapturer.
        if (this.useConfSession) {
            final IConfSession confSession = getConfSession();
            if (confSession == null || confSession.getShareController() == null) {
                return;
            }
            final MoziCapturer capturer = confSession.getShareController().getCapturer("screen-cast");
            if (capturer instanceof ScreenCapture) {
                final ScreenCapture screenCapture = (ScreenCapture)capturer;
                if (screenCapture.screenCapturer != null) {
                    screenCapture.screenCapturer.stopCapture();
                }
            }
        }
    }

    @Override
    public final void onMemberAdded(final ConfMember confMember) {
    }

    @Override
    public final void onMemberRemoved(final ConfMember confMember) {
    }

    @Override
    public final void onMemberStateChanged(final ConfMember.StateChangeEvent stateChangeEvent) {
        // Only Attend events count, and the host check runs first, so if hostUid equals calleeUid
        // the host branch wins. For the host, InviteFailed gives onError(-1), Leaved gives
        // onStopped and Active gives onActive. A uid that fails to parse becomes 0, which matches
        // a hostUid or calleeUid that is still 0.
        if (stateChangeEvent != null && stateChangeEvent.member != null && SafeParser.parseLong(stateChangeEvent.member.getUid(), 0L) == this.hostUid && stateChangeEvent.type == ConfMember.StateType.Attend) {
            if (this.projectionListener != null) {
                if (stateChangeEvent.member.getAttendState() == ConfMember.AttendState.InviteFailed) {
                    this.projectionListener.onError(-1);
                }
                else if (stateChangeEvent.member.getAttendState() == ConfMember.AttendState.Leaved) {
                    this.projectionListener.onStopped();
                }
                else if (stateChangeEvent.member.getAttendState() == ConfMember.AttendState.Active) {
                    this.projectionListener.onActive();
                }
            }
        }
        else if (stateChangeEvent != null && stateChangeEvent.member != null && SafeParser.parseLong(stateChangeEvent.member.getUid(), 0L) == this.calleeUid && stateChangeEvent.type == ConfMember.StateType.Attend && this.projectionListener != null) {
            if (stateChangeEvent.member.getAttendState() == ConfMember.AttendState.Leaved || stateChangeEvent.member.getAttendState() == ConfMember.AttendState.InviteFailed) {
                this.projectionListener.onStatus(-1);
            }
            else if (stateChangeEvent.member.getAttendState() == ConfMember.AttendState.Active) {
                this.projectionListener.onStatus(200);
            }
        }
    }

    @Override
    public final void onStateChanged(final IConfSession.ConfState confState, final IConfSession.ConfState newState) {
        // Only a change into Ended is reported, as onStopped, whatever the previous state was.
        if (newState == IConfSession.ConfState.Ended && this.projectionListener != null) {
            this.projectionListener.onStopped();
        }
    }

    @Override
    public final List<String> getProjectionNumbers() {
        // Always returns a list, empty when no session with confId "2" exists; otherwise it holds
        // the uid of each member that filterMembers returns for a null predicate.
        final List<String> list = new ArrayList<String>();
        final IConfSession confSession = getConfSession();
        if (confSession != null) {
            final List<ConfMember> filterMembers = confSession.filterMembers((Predicate)null);
            if (filterMembers != null) {
                final Iterator<ConfMember> iterator = filterMembers.iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().getUid());
                }
            }
        }
        return list;
    }

    @Override
    public final boolean isProjecting() {
        // True only while a session with confId "2" exists; the legacy videoConf is not
        // considered.
        return getConfSession() != null;
    }

    @Override
    public final void setStatusListener(final TelConfProjectionInterface.StatusChangeListener statusChangeListener) {
        // The handler lives on the ProjectionStatusCenter singleton, not on this object, so
        // stopProjection leaves it in place; disconnectProjection clears it.
        ProjectionStatusCenter.SingletonHolder.instance.setHandler(statusChangeListener);
    }

    @Override
    public final void disconnectProjection() {
        ProjectionStatusCenter.SingletonHolder.instance.clearHandler();
    }
}
