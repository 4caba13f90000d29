/*
 * Sets up the conference engine once per process, in two stages guarded by static flags under the
 * class lock. initBase routes SDK logging, creates the push handlers, and installs a push
 * interceptor. The interceptor brings up the full engine on any push and starts an incoming
 * monitor for invites. initEngine registers the view factory, services and engine config, and adds
 * session callbacks that drive the TeleMoziStatistics monitors and broadcast call end. It also
 * adds a filter that rejects incoming calls while the user is busy. isInCall and leaveCall work on
 * the engine's current session.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.moziapp.ui.BaseMemberDecorView;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushDispatchHandler;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;
import com.alibaba.android.mozisdk.mozi.idl.push.ops.OpsEventPushHandler;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.service.TeleConfBackgroundService;
import com.alibaba.android.teleconf.mozi.view.TeleConfMemberDecorView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

public class TeleConfMoziHelper {
    /**
     * Each flag is set only on the last line of its method, so a run that throws part way repeats
     * in full on the next call.
     */
    private static boolean initialized = false, baseInitialized = false;

    public static synchronized void init(Context applicationContext) {
        // force is true, so the full engine comes up whatever the feature switch says.
        initIfReady(applicationContext, true);
    }

    public static synchronized void initIfReady(Context applicationContext, boolean force) {
        initBase();
        // Base setup always runs. Without force, the engine starts only while CallFeatureSwitch is
        // enabled.
        if (force || CallFeatureSwitch.isEnabled()) {
            initEngine(applicationContext);
        }
    }

    /**
     * All three init methods lock the class, so a push-triggered init and a UI-triggered init
     * can't run setup twice.
     */
    static synchronized void initEngine(Context applicationContext) {
        if (initialized) {
            return;
        }

        Logger4.log("mozi_conf", "TeleConfMoziHelper", "mozi init total");
        // 先初始化base
        initBase();

        // custom own member view
        BeanRegistry.ServiceLocatorHolder.getInstance().register(BaseMemberDecorView.DecorViewFactory.class, new BaseMemberDecorView.DecorViewFactory() {
            @Override
            public BaseMemberDecorView createDecorView(Context context) {
                return new TeleConfMemberDecorView(context);
            }
        });

        BeanRegistry serviceLocator = BeanRegistry.ServiceLocatorHolder.getInstance();
        // The app service is looked up through ServiceLocator only when create is called, and the
        // provider is put straight into the providers map.
        BeanRegistry.ServiceProvider appServiceProvider = new BeanRegistry.ServiceProvider() {
            @Override
            public Object create() {
                return ServiceLocator.get(MoziConfAppService.class);
            }
        };
        if (MoziConfAppService.class != null && appServiceProvider != null) {
            serviceLocator.providers.put(MoziConfAppService.class, appServiceProvider);
        }

        // The registered NamedItem reports the user id as title and the user name as subtitle,
        // read at each call.
        BeanRegistry.ServiceLocatorHolder.getInstance().register(NamedItem.class, new NamedItem() {
            @Override
            public String getSubtitle() {
                return UserAccountManager.getInstance().getUserName();
            }

            @Override
            public String getTitle() {
                return String.valueOf(UserAccountManager.getInstance().getUserId());
            }
        });

        // instantiate engine
        EngineConfig engineConfig = new EngineConfig();

        // engine configure
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MainModuleInterface.getInstance().getConfigBoolean("conf",
                "mozi_texture_render_enabled", true)) {
            engineConfig.renderPolicy = EngineConfig.RenderPolicy.Texture;
            engineConfig.textureEnabled = true;
        } else {
            // on Android 4, default use Surface render
            // use texture render only when control suite turned on
            engineConfig.renderPolicy = EngineConfig.RenderPolicy.Surface;
            engineConfig.textureEnabled = false;
        }
        engineConfig.primaryEnabled = true;
        // Remote config defaults are camera rotation on and speaking-user display off.
        engineConfig.secondaryEnabled = MainModuleInterface.getInstance().getConfigBoolean("conf", "mozi_rotate_camera_enabled", true);
        engineConfig.optionalEnabled = MainModuleInterface.getInstance().getConfigBoolean("conf", "show_speaking_users", false);

        // do initialize engine
        ConfEngine.EngineHolder.getInstance().init(applicationContext, engineConfig);

        StatisticReporter.ReporterHolder.getInstance().listener = new MoziStatisticHelper.ReportListener();

        // audio device auto switch
        TeleAudioDeviceManager.InstanceHolder.getInstance().autoSwitchEnabled = SwitchConfigManager.getInstance().
                getBoolean("f_tele_audio_device_auto_switch", true);

        // add event listener to session
        ConfEngine.EngineHolder.getInstance().forEachSession(new ConfEngine.SessionCallback() {
            @Override
            public void onSession(final IConfSession conf) {
                if (conf == null) {
                    return;
                }
                if (conf.getState() == IConfSession.ConfState.Incoming) {
                    // 展现来电
                    TeleProfileFetcher.fetchProfile(conf.getHostMember(), new ConfResultCallback() {
                        @Override
                        public void onFailure(ErrorInfo error) {
                            DDLog.log("TeleConfMoziHelper", "get incoming caller profile failed");
                        }

                        @Override
                        public void onSuccess(final Object profile) {
                            IncomingCallDataImpl incomingCallData = null;
                            if (conf != null && profile != null) {
                                incomingCallData = new IncomingCallDataImpl(conf, (MemberInfo) profile);
                            }
                            // Called even when the profile is null, in which case showIncoming
                            // receives null data.
                            TeleIncomingManager.InstanceHolder.getInstance().showIncoming(incomingCallData);
                        }
                    });
                }

                TeleCallTracker.start();

                conf.addStateListener(new IConfSession.ConfStateListener() {
                    @Override
                    public void onStateChanged(final IConfSession.ConfState oldState, final IConfSession.ConfState newState) {
                        // Creating restarts the shared calling monitor at step "1". Joining from
                        // Creating moves it to step "2", and Running or Calling commits it as a
                        // success.
                        if (newState == IConfSession.ConfState.Creating) {
                            FlowMonitor flowMonitor = TeleMoziStatistics.InstanceHolder.getInstance().calling;
                            flowMonitor.start();
                            flowMonitor.switchStep(TeleMoziStatistics.CallingSteps.steps[0]);
                        } else if (newState == IConfSession.ConfState.Joining) {
                            if (oldState == IConfSession.ConfState.Incoming) {
                                // Moving from Incoming to Joining sets this conference's incoming
                                // monitor to step "4".
                                TeleMoziStatistics.InstanceHolder.getInstance().incoming.switchStep(conf.getConfId(), TeleMoziStatistics.IncomingSteps.steps[3]);
                            } else if (oldState == IConfSession.ConfState.Creating) {
                                TeleMoziStatistics.InstanceHolder.getInstance().calling.switchStep(TeleMoziStatistics.CallingSteps.steps[1]);
                            }
                        } else if (newState == IConfSession.ConfState.Running) {
                            // The creator succeeds the calling monitor; everyone else succeeds the
                            // incoming monitor keyed by conference id, which also removes that
                            // entry.
                            if (conf.getSelfMember().isCreator()) {
                                TeleMoziStatistics.InstanceHolder.getInstance().calling.succeed();
                            } else {
                                TeleMoziStatistics.InstanceHolder.getInstance().incoming.succeedMonitor(conf.getConfId());
                            }
                        } else if (newState == IConfSession.ConfState.Calling) {
                            TeleMoziStatistics.InstanceHolder.getInstance().calling.succeed();
                        } else if (newState == IConfSession.ConfState.Ended) {
                            // A local broadcast that carries the conference id and the session's
                            // getUserCount value under "confEndCode".
                            Intent intent = new Intent("tele-video-conf-ended");
                            intent.putExtra("conferenceId", conf.getConfId());
                            intent.putExtra("confEndCode", conf.getUserCount());
                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);

                            // conference ended, log failed
                            if (conf.getSelfMember().isCreator()) {
                                if (oldState != IConfSession.ConfState.Running || oldState != IConfSession.ConfState.Calling) {
                                    TeleMoziStatistics.InstanceHolder.getInstance().calling.failWithCode(conf.getUserCount());
                                }
                            } else {
                                // For others, the incoming monitor fails unless the call ends from
                                // Running; a monitor already removed is ignored.
                                if (oldState != IConfSession.ConfState.Running) {
                                    TeleMoziStatistics.InstanceHolder.getInstance().incoming.failMonitor(conf.getConfId(), conf.getUserCount());
                                }
                            }

                            // Pairs with TeleCallTracker.start above, which runs once per session.
                            TeleCallTracker.stop();

                        }
                    }
                });
            }
        });

        // auto reject incoming when self busy
        ConfEngine.EngineHolder.getInstance().findSession(new ConfEngine.SessionFilter() {
            @Override
            public boolean accept(IConfSession confIncoming) {
                if (confIncoming == null) {
                    return false;
                }

                // end step one of create incoming session monitor
                TeleMoziStatistics.InstanceHolder.getInstance().incoming.finishStep(confIncoming.getConfId(), TeleMoziStatistics.IncomingSteps.steps[0]);

                // Recording counts as busy only while the switch "f_conf_live_call_busy_enable" is
                // on, which is the default.
                boolean isRecorded = SwitchConfigManager.getInstance().getBoolean("f_conf_live_call_busy_enable", true) &&
                        RecordParams.isRecording();

                // control for busy
                if (VideoConfState.getInstance().isActive() ||
                        ConfState.getInstance().isActive() ||
                        ConfDataCenter.getInstance().isActive() ||
                        ConfCallState.getInstance().isActive() ||
                        isInCall() ||
                        AppUtils.isInForeground(null) ||
                        isRecorded ||
                        TeleConfHolder.getInstance().busy) {
                    // reject incoming automatically when self busy
                    // 本地 Busy
                    confIncoming.setConfListener(ResultCode.of(3));
                    // failMonitor removes the entry, so later state changes for this conference id
                    // leave the incoming statistics alone.
                    TeleMoziStatistics.InstanceHolder.getInstance().incoming.failMonitor(confIncoming.getConfId(), confIncoming.getUserCount());

                    return true;
                }
                return false;
            }
        });

        // start background service
        TeleConfBackgroundService.getInstance();

        initialized = true;
    }

    private static synchronized void initBase() {
        if (baseInitialized) {
            return;
        }

        Logger4.log("mozi_conf", "TeleConfMoziHelper", "mozi init base");

        // base initialize
        DDLog.setLogger(new DDLog.Logger() {
            @Override
            public void log(String tag, String content) {
                Logger4.log("mozi_conf", tag, content);
            }
        });

        // ConfPushService push handler
        new ConfPushDispatchHandler(2434);
        new OpsEventPushHandler(2435);

        ConfPushEventDispatcher.getInstance().setPushEventInterceptor(new ConfPushEventDispatcher.ConfPushEventInterceptor() {
            @Override
            public boolean intercept(ConfPushEvent event) {
                // Any non-null push runs initEngine, which doesn't check CallFeatureSwitch. A push
                // can therefore start the engine even when initIfReady skipped it.
                if (event != null) {
                    initEngine(AppContextHolder.getInstance().getContext());

                    // Events of type 1 are cast to invite events. The incoming monitor is keyed by
                    // the conference id, which is the same id the session callbacks later use.
                    if (event.eventType == 1) {
                        ConfPushEvent.ConfInvitePushEvent confInviteEvent = ObjectCasts.castTo(event, ConfPushEvent.ConfInvitePushEvent.class);
                        if (confInviteEvent != null && confInviteEvent.confInfo != null) {
                            TeleMoziStatistics.InstanceHolder.getInstance().incoming.startMonitor(confInviteEvent.confInfo.conferenceId);
                        }
                    }
                }
                return false;
            }
        });

        baseInitialized = true;
    }

    /**
     * 检测是否正在通话中
     */
    public static boolean isInCall() {
        // A call is in progress exactly when the engine has a current session.
        return ConfEngine.EngineHolder.getInstance().getCurrentSession() != null;
    }

    /**
     * 退出通话
     */
    public static void leaveCall() {
        // Does nothing when there is no current session.
        if (ConfEngine.EngineHolder.getInstance().getCurrentSession() != null) {
            ConfEngine.EngineHolder.getInstance().getCurrentSession().endSession();
        }
    }

}
