/*
 * Conference engine that owns one current session and a small state machine guarding it. init must
 * run first: it stores the context, builds the session factory, starts the audio-device detectors
 * in the shared registry if that registry has no context yet, and subscribes to conference push
 * events. Create, join and activate requests pass checkInitialised and checkIdle, move the state,
 * get a session from the factory and then call onConfRunning. onConfRunning makes the session
 * current, enables its audio, attaches an Ended listener that returns the engine to IDLE, and
 * notifies the registered SessionCallbacks. Incoming invitation pushes take a parallel path
 * through joinConfByLink, where SessionFilters may claim the session before it becomes current.
 * Results reach callers through MainThreadCallbacks, and two further calls query the app service.
 */
package com.alibaba.android.mozisdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.audio.BluetoothHeadsetDetector;
import com.alibaba.android.mozisdk.audio.ReceiverAudioDevice;
import com.alibaba.android.mozisdk.audio.SpeakerAudioDevice;
import com.alibaba.android.mozisdk.audio.WiredHeadsetDetector;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.IConfSession.ConfState;
import com.alibaba.android.mozisdk.conf.IConfSession.ConfStateListener;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetEngineIndexModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetEngineIndexResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.mozi.session.MoziConfSessionFactory;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.wukong.WKManager;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.AudioDeviceRegistry;
import unnamed.CollectionUtils3;
import unnamed.ConfCreator;
import unnamed.ConfEngine;
import unnamed.ConfInfoWrapper;
import unnamed.ErrorInfo;
import unnamed.AudioDeviceManager;
import unnamed.MainThreadCallbacks;
import unnamed.NamedItem;
import unnamed.ObjectCasts;
import unnamed.PostLogCallback;
import unnamed.Predicate;
import unnamed.ConfResultCallback;
import unnamed.ResultCode;
import unnamed.SafeParser;
import unnamed.BeanRegistry;
import unnamed.AppStringUtils;

public final class ConfEngineImpl extends ConfEngine implements ConfPushEventDispatcher.ConfPushEventHandler {

    /**
     * The session the engine is serving, set by onConfRunning or by an accepted invitation push.
     * Its Ended listener clears it only while it is still current. While it is non-null, checkIdle
     * rejects new work.
     */
    IConfSession currentConf;
    /**
     * Callbacks stored by forEachSession. Each one is told about every session that becomes
     * current, in insertion order. The wrapper synchronizes each single add or read.
     */
    List<SessionCallback> listeners      = Collections.synchronizedList(new LinkedList<SessionCallback>());
    /**
     * Filters stored by findSession, consulted only for sessions from invitation pushes. The first
     * filter that accepts a session stops that session from becoming current.
     */
    List<SessionFilter>   interceptors   = Collections.synchronizedList(new LinkedList<SessionFilter>());
    /**
     * Starts at IDLE, the only state in which create, join, activate or an incoming invitation is
     * accepted.
     */
    State                 state          = State.IDLE;
    private ConfCreator   sessionFactory;
    private Context       context;
    /**
     * Default settings, replaced only when init receives a non-null config, so getConfig has a
     * value even before init.
     */
    private EngineConfig  config         = new EngineConfig();

    @Override
    public final void init(Context context, EngineConfig config) {
        this.context = context;
        if (config != null) {
            this.config = config;
        }
        sessionFactory = new MoziConfSessionFactory(this.context);
        // start monitoring audio devices
        AudioDeviceRegistry registry = AudioDeviceRegistry.Holder.getInstance();
        // The registry is shared, and a non-null context marks it as already set up. A second init
        // therefore neither adds duplicate detectors and devices nor starts monitoring again; it
        // also keeps the first context.
        if (registry.context == null) {
            registry.context = context;
            registry.detectors.add(new BluetoothHeadsetDetector(context));
            registry.detectors.add(new WiredHeadsetDetector(context));
            registry.audioDevices.add(new SpeakerAudioDevice(context));
            registry.audioDevices.add(new ReceiverAudioDevice(context));
            // Each detector reports through the registry's shared listener. The listener is
            // assigned before startMonitoring so that the detector's first reports already have
            // somewhere to go.
            for (AudioDeviceManager detector : registry.detectors) {
                if (detector != null) {
                    detector.listener = registry.detectorListener;
                    detector.startMonitoring();
                }
            }
        }
        // Invitations reach onPushEvent only after this registration.
        ConfPushEventDispatcher.getInstance().addPushEventHandler(this);
    }

    @Override
    @NonNull
    public final EngineConfig getConfig() {
        return config;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final BeanRegistry getServiceLocator() {
        return BeanRegistry.ServiceLocatorHolder.getInstance();
    }

    @Override
    public final synchronized IConfSession getCurrentSession() {
        return currentConf;
    }

    /**
     * Stores the callback instead of invoking it now. It is called later from onConfRunning and
     * from the incoming path, each time a session becomes current. Null is ignored, and a callback
     * added twice is called twice.
     */
    @Override
    public final synchronized void forEachSession(SessionCallback listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Stores the filter for use by onPushEvent only; null is ignored.
     */
    @Override
    public final synchronized void findSession(SessionFilter intercepter) {
        if (intercepter != null) {
            interceptors.add(intercepter);
        }
    }

    /**
     * Asks the factory for a session of the given type without touching the engine state or the
     * current session, and reposts the outcome on the main thread. A session obtained this way,
     * while still in ConfState.Init, can later be made current through leaveSession.
     */
    @Override
    public final void requestSession(ConfType type, final ConfResultCallback<IConfSession> callback) {
        DDLog.d("ConfEngineImpl", "new blank conf");
        sessionFactory.createConfByType(type, new ConfResultCallback<IConfSession>() {

            @Override
            public void onSuccess(IConfSession session) {
                MainThreadCallbacks.postResult(callback, session);
            }

            @Override
            public void onFailure(ErrorInfo failure) {
                MainThreadCallbacks.postFailure(callback, failure);
            }
        });
    }

    /**
     * Makes a session from requestSession current. The session must be non-null and still in
     * ConfState.Init, and the engine must be initialised and idle. Each failing check posts its
     * own failure, and initialisation is checked before idleness. On success onConfRunning runs
     * synchronously and the callback receives null.
     */
    @Override
    public final void leaveSession(IConfSession confSession, ConfResultCallback callback) {
        DDLog.d("ConfEngineImpl", "activate blank conf");
        if (confSession == null
                || confSession.getState() != ConfState.Init) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromDescription("no blank conf"));
        } else if (checkInitialised(callback)
                && checkIdle(callback)) {
            onConfRunning(confSession);
            MainThreadCallbacks.postResult(callback, null);
        }
    }

    /**
     * Runs recreateConference and, once the session is current, fetches it before reporting
     * success. If the fetch fails the caller gets that failure, while the session stays current
     * and the state stays RUNNING.
     */
    @Override
    public final synchronized void createConference(CreateConfRequest request, final ConfResultCallback<IConfSession> callback) {
        DDLog.d("ConfEngineImpl", "create conf");
        recreateConference(request, new ConfResultCallback<IConfSession>() {
            @Override
            public void onSuccess(final IConfSession session) {
                if (session == null) {
                    MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no conf prepared"));
                    return;
                }

                session.fetch(new ConfResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        MainThreadCallbacks.postResult(callback, session);
                    }

                    @Override
                    public void onFailure(ErrorInfo failure) {
                        MainThreadCallbacks.postFailure(callback, failure);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo failure) {
                MainThreadCallbacks.postFailure(callback, failure);
            }
        });
    }

    /**
     * State goes IDLE to CREATING, then to RUNNING on success through onConfRunning, or back to
     * IDLE when the factory fails or returns null.
     */
    @Override
    public final void recreateConference(CreateConfRequest request, final ConfResultCallback<IConfSession> callback) {
        DDLog.d("ConfEngineImpl", "prepare create conf");
        if (!checkInitialised(callback) || !checkIdle(callback)) {
            return;
        }

        // Set before the asynchronous factory call, so a second create or join arriving meanwhile
        // fails checkIdle instead of starting a parallel session.
        setState(State.CREATING);
        sessionFactory.createConf(request, new ConfResultCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                // A null session counts as failure, so the state returns to IDLE and the engine
                // can accept work again.
                if (session == null) {
                    DDLog.d("ConfEngineImpl", "prepare create conf failed");
                    setState(State.IDLE);
                    MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("prepare create conf failed"));
                } else {
                    onConfRunning(session);
                    MainThreadCallbacks.postResult(callback, session);
                }
            }

            @Override
            public void onFailure(ErrorInfo failure) {
                DDLog.d("ConfEngineImpl", AppStringUtils.concat("prepare create conf failed, ", ErrorInfo.describe(failure)));
                setState(State.IDLE);
                MainThreadCallbacks.postFailure(callback, failure);
            }
        });
    }

    /**
     * Shared by leaveSession, recreateConference and joinConference; a null session changes
     * nothing.
     */
    private void onConfRunning(final IConfSession confSession) {
        if (confSession == null) {
            return;
        }
        DDLog.d("ConfEngineImpl", "onConfRunning");
        // currentConf is assigned before the state becomes RUNNING and before the callbacks run,
        // so a callback calling getCurrentSession already sees this session.
        currentConf = confSession;
        currentConf.setAudioEnabled(true);
        setState(State.RUNNING);

        // On Ended the listener removes itself so it fires once. It resets the engine only if this
        // session is still current, so a late Ended from an older session cannot clear a newer
        // one.
        confSession.addStateListener(new ConfStateListener() {
            @Override
            public void onStateChanged(ConfState oldStatus, ConfState newStatus) {
                if (ConfState.Ended == newStatus) {
                    if (confSession != null) {
                        confSession.removeStateListener(this);
                    }

                    if (currentConf == confSession) {
                        currentConf = null;
                        setState(State.IDLE);
                    }
                }
            }
        });

        // Callbacks run on the calling thread, after the state is already RUNNING.
        for (SessionCallback listener : listeners) {
            if (listener != null) {
                listener.onSession(confSession);
            }
        }
    }

    private String describeState() {
        // A null state is reported with the IDLE text.
        return AppStringUtils.concat("ConfEngine State: ", state == null ? State.IDLE.toString() : state.toString());
    }

    /**
     * No transition is checked here; callers are expected to have passed checkIdle before leaving
     * IDLE.
     */
    private void setState(State state) {
        this.state = state;
        DDLog.d("ConfEngineImpl", AppStringUtils.concat("switch conf engine state: ", describeState()));
    }

    @Override
    public final synchronized void joinConference(final JoinConfRequest request, final ConfResultCallback<IConfSession> callback) {
        // A null request is rejected before request.getConfId() is used in the log line below.
        if (request == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromDescription("invalid request"));
            return;
        }

        DDLog.d("ConfEngineImpl", AppStringUtils.concat("join conf ", request.getConfId()));
        if (!checkInitialised(callback) || !checkIdle(callback)) {
            return;
        }

        // Same guard as CREATING: while the join is in flight, other create or join calls fail
        // checkIdle.
        setState(State.JOINING);
        sessionFactory.joinConf(request, new ConfResultCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                // A null session is a failure: the state returns to IDLE and nothing becomes
                // current.
                if (session == null) {
                    DDLog.d("ConfEngineImpl", "join conf failed");
                    setState(State.IDLE);
                    MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("join conf failed"));
                    return;
                }
                DDLog.d("ConfEngineImpl", "join conf success");
                onConfRunning(session);
                MainThreadCallbacks.postResult(callback, session);
            }

            @Override
            public void onFailure(ErrorInfo failure) {
                DDLog.d("ConfEngineImpl", AppStringUtils.concat("join conf failed ", ErrorInfo.describe(failure)));
                setState(State.IDLE);
                MainThreadCallbacks.postFailure(callback, failure);
            }
        });
    }

    @Override
    public final void fetchMembers(List<String> calleeList, final ConfResultCallback<ApiResponse> callback) {
        DDLog.d("ConfEngineImpl", "getCompatibility");
        MoziConfAppService appService = BeanRegistry.get(MoziConfAppService.class);
        if (appService == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no app service"));
            return;
        }

        MoziGetEngineIndexModel input = new MoziGetEngineIndexModel();
        input.calleeList = calleeList;
        NamedItem namedItem = BeanRegistry.get(NamedItem.class);
        // The uid comes from the registered NamedItem's title, or an empty string when none is
        // registered.
        final String uid = namedItem == null ? "" : namedItem.getTitle();

        // drop the own uid from the callee list
        Collection<String> callees = input.calleeList;
        Predicate<String> isSelf = new Predicate<String>() {
            @Override
            public boolean test(String callee) {
                return TextUtils.equals(callee, uid);
            }
        };
        if (isSelf != null && !CollectionUtils3.isEmpty(callees)) {
            // An explicit Iterator is used so that entries can be removed while walking the list.
            Iterator<String> iterator = callees.iterator();
            while (iterator.hasNext()) {
                if (isSelf.test(iterator.next())) {
                    iterator.remove();
                }
            }
        }

        appService.getEngineIndex(input, new PostLogCallback<MoziGetEngineIndexResultModel>() {
            @Override
            public void onSuccess(MoziGetEngineIndexResultModel moziGetEngineIndexResultModel) {
                DDLog.d("ConfEngineImpl", AppStringUtils.concat("getCompatibility success ", moziGetEngineIndexResultModel == null ? null : String.valueOf(moziGetEngineIndexResultModel.index)));
                ApiResponse compatibility = null;
                if (moziGetEngineIndexResultModel != null) {
                    compatibility = new ApiResponse();
                    // The boxed index from the reply is converted through SafeParser.unboxInt.
                    compatibility.index = SafeParser.unboxInt(moziGetEngineIndexResultModel.index);
                    compatibility.notSupportedUidList = moziGetEngineIndexResultModel.notSupportedUidList;
                }
                MainThreadCallbacks.postResult(callback, compatibility);
            }

            @Override
            public void onFailure(String code, String message, Throwable throwable) {
                // The service's code and message are wrapped into one ErrorInfo, which is both
                // logged and posted.
                ErrorInfo error = ErrorInfo.fromMessages(code, message);
                DDLog.d("ConfEngineImpl", AppStringUtils.concat("getCompatibility failed ", ErrorInfo.describe(error)));
                MainThreadCallbacks.postFailure(callback, error);
            }
        });
    }

    @Override
    public final void validateConfId(String confId, final ConfResultCallback<Boolean> callback) {
        DDLog.d("ConfEngineImpl", "checkMultiClient");
        MoziConfAppService appService = BeanRegistry.get(MoziConfAppService.class);
        if (appService == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("no app service"));
            return;
        }

        MoziGetJoinInfoModel input = new MoziGetJoinInfoModel();
        input.conferenceId = confId;
        appService.getJoinInfo(input, new PostLogCallback<MoziGetJoinInfoResultModel>() {
            @Override
            public void onSuccess(MoziGetJoinInfoResultModel moziGetJoinInfoResultModel) {
                boolean multiDevice = false;

                if (moziGetJoinInfoResultModel != null
                        && !CollectionUtils3.isEmpty(moziGetJoinInfoResultModel.joinList)) {
                    for (MoziConfUserModel user : moziGetJoinInfoResultModel.joinList) {
                        if (user != null
                                && SafeParser.unboxInt(user.attendStatus) == ConfMember.AttendState.Active.serverState()
                                && !TextUtils.equals(user.deviceId, WKManager.getDeviceId(context))) {
                            multiDevice = true;
                            // One match is enough, so the scan stops at the first other active
                            // device.
                            break;
                        }
                    }
                }

                MainThreadCallbacks.postResult(callback, multiDevice);
            }

            @Override
            public void onFailure(String code, String message, Throwable throwable) {
                MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(code, message));
            }
        });
    }

    /**
     * Idle needs both state IDLE and no current session. onPushEvent passes null because it has no
     * caller to notify.
     */
    private boolean checkIdle(ConfResultCallback callback) {
        if (State.IDLE != state) {
            DDLog.d("ConfEngineImpl", AppStringUtils.concat("illegal state, ", describeState()));
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("invalid state, ", describeState()));
            return false;
        }

        if (currentConf != null) {
            DDLog.d("ConfEngineImpl", "illegal state, has active conf");
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("has active conf"));
            return false;
        }

        return true;
    }

    private boolean checkInitialised(ConfResultCallback callback) {
        // The context is the initialised marker, and only init sets it.
        if (context == null) {
            DDLog.d("ConfEngineImpl", "engine not initialised");
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages("engine not initialised"));
            return false;
        }
        return true;
    }

    @Override
    public final void onPushEvent(final ConfPushEvent pushEvent) {
        // Holds the engine lock, as createConference and joinConference do, while checking the
        // push and starting joinConfByLink.
        synchronized (this) {
            // event type 1 is a conference invitation
            if (pushEvent == null || 1 != pushEvent.eventType) {
                return;
            }
            // The cast result is checked for null below, together with its conference info and id.
            ConfPushEvent.ConfInvitePushEvent evt = ObjectCasts.castTo(pushEvent, ConfPushEvent.ConfInvitePushEvent.class);
            if (!checkInitialised(null)) {
                return;
            }

            if (evt == null || evt.confInfo == null || TextUtils.isEmpty(evt.confInfo.conferenceId)) {
                DDLog.error("ConfEngineImpl", "receive invalid conf incoming push");
                return;
            }

            // A push whose conference id equals the current session's conference url is treated as
            // a repeat and ignored.
            if (currentConf != null && TextUtils.equals(currentConf.getConfInfo().url, evt.confInfo.conferenceId)) {
                DDLog.error("ConfEngineImpl", "receive duplicated conf incoming push");
                return;
            }

            // The pushed info is wrapped; the inviter becomes participantId and the push token
            // replaces conferenceId before joining by link.
            final ConfInfoWrapper confInfo = new ConfInfoWrapper(evt.confInfo);
            confInfo.participantId = evt.inviter;
            confInfo.conferenceId = evt.confToken;

            sessionFactory.joinConfByLink(confInfo, new ConfResultCallback<IConfSession>() {
                @Override
                public void onSuccess(final IConfSession session) {
                    // A null session is dropped without logging or a state change.
                    if (session == null) {
                        return;
                    }

                    // 是当前活动conf
                    if (currentConf != null
                            && TextUtils.equals(currentConf.getConfId(), session.getConfId())) {
                        DDLog.error("ConfEngineImpl", AppStringUtils.concat("conf incoming, but already in this conf ", session.getConfId()));
                        return;
                    }

                    // check state
                    if (!checkIdle(null)) {
                        // Busy: the session receives ResultCode.of(3) through setConfListener and
                        // is not made current; the engine state is left as it was.
                        session.setConfListener(ResultCode.of(3));
                        DDLog.d("ConfEngineImpl", AppStringUtils.concat("conf incoming, busy, state = ", String.valueOf(state)));
                        return;
                    }

                    // check intercept
                    for (SessionFilter intercepter : interceptors) {
                        // The first accepting filter ends the handling. The session is not made
                        // current and no callback is told about it.
                        if (intercepter != null && intercepter.accept(session)) {
                            DDLog.d("ConfEngineImpl", "conf incoming intercepted");
                            return;
                        }
                    }

                    DDLog.info("ConfEngineImpl", AppStringUtils.concat("onConfIncoming ", session.getConfId()));
                    // Unlike the other paths, the state becomes INCOMING, not RUNNING; it moves to
                    // RUNNING only when the session reports Running.
                    currentConf = session;
                    currentConf.setAudioEnabled(true);
                    setState(State.INCOMING);

                    session.addStateListener(new ConfStateListener() {
                        @Override
                        public void onStateChanged(ConfState oldStatus, ConfState newStatus) {
                            if (ConfState.Ended == newStatus) {
                                // Same cleanup as in onConfRunning: the listener removes itself
                                // and resets only if this session is still current.
                                session.removeStateListener(this);

                                if (currentConf == session) {
                                    currentConf = null;
                                    setState(State.IDLE);
                                }
                            }

                            // Running is checked separately from Ended, so the move to RUNNING
                            // comes from the session's own state change, not from accepting the
                            // invite.
                            if (ConfState.Running == newStatus) {
                                setState(ConfEngineImpl.State.RUNNING);
                            }
                        }
                    });

                    for (SessionCallback listener : listeners) {
                        if (listener != null) {
                            // Callbacks receive currentConf, which at this point is the accepted
                            // session.
                            listener.onSession(currentConf);
                        }
                    }
                }

                @Override
                public void onFailure(ErrorInfo failure) {
                    // Failure is only logged, since nothing was made current and the state was not
                    // changed for this push.
                    DDLog.info("ConfEngineImpl", AppStringUtils.concat("connect incoming conf failed ", ErrorInfo.describe(failure)));
                }
            });
        }
    }

    /**
     * Engine phases, set through setState; checkIdle compares against IDLE.
     */
    enum State {
        IDLE,
        CREATING,
        JOINING,
        INCOMING,
        CALLING,
        RUNNING
    }
}
