/*
 * A process-wide singleton that owns the live player's video view, a lazily built push engine, the
 * room view controller, an optional floating small window and the listener and interruption
 * helpers. getVideoView builds and configures the view once, binds it to the listener controller
 * and picks a CDN address; start, pause and release then act on that view. showSmallView moves the
 * view into a window-manager overlay, and destroyFloatingWindow takes it out. reset tears down in
 * a fixed order. Unless it is asked to keep a showing small window, it also leaves the group,
 * clears the shared session and drops the singleton, so the next getInstance builds a fresh
 * manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.pnf.dex2jar2;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;

public class LivePlayerManager implements LogAdapter {
    /**
     * Volatile so that double-checked locking publishes a fully built manager. A full reset sets
     * this back to null.
     */
    private static volatile LivePlayerManager instance;
    private LiveVideoController floatingView;
    private LivePushEngine playerController;
    TaoLiveVideoView videoView;
    public LiveViewController liveRoom;
    PlayerCallbackController listenerList;
    LiveInterruptionHandler eventListeners;

    /**
     * isPlaying treats the value 2 as playing even when there is no video view.
     */
    public int state;
    public boolean inSmallWindow;
    boolean groupJoined;
    public String roomId;
    /**
     * Filled by ResolveHostTask and possibly null. switchCdn reads at most the first two entries.
     */
    public String[] cdnIps;
    /**
     * The position switchCdn reads next. It grows by one on every call while cdnIps is non-empty
     * and is never reset in the code shown.
     */
    public int cdnIndex;
    String currentCdnIp;
    /**
     * A full reset cancels this thread with interruption and clears the reference.
     */
    public com.alibaba.doraemon.threadpool.Thread refreshThread;
    /** Set once the viewer's subscription to the live was sent; a refusal clears it. */
    public boolean subscribed;
    public final LivePathMonitor playMonitor = new LivePathMonitor();
    public final LivePathMonitor retryMonitor = new LivePathMonitor();

    private LivePlayerManager() {
        // The identity provider reads LiveSessionInfo on every call, so the channel and client ids
        // follow the current session rather than whatever was set when the manager was built.
        this.listenerList = new PlayerCallbackController(1, new PlayerCallbackController.IdentityProvider() {
            @Override
            public final String getChannelId() {
                return LiveSessionInfo.getInstance().conversationId;
            }

            @Override
            public final String getClientUuid() {
                return LiveSessionInfo.getInstance().getUuid();
            }
        });
        this.eventListeners = new LiveInterruptionHandler();
    }

    /**
     * After reset nulls the instance, this builds a new manager with a new listener controller and
     * interruption handler. Anyone still holding the old object keeps a detached copy.
     */
    public static LivePlayerManager getInstance() {
        if (instance == null) {
            synchronized (LivePlayerManager.class) {
                if (instance == null) {
                    instance = new LivePlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent callers share one engine. reset releases and nulls the
     * engine, so the next call builds and configures a new one.
     */
    public final LivePushEngine getPlayerController() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LivePushEngine engine;
        synchronized (this) {
            if (this.playerController == null) {
                this.playerController = new LivePushEngine(false, false, true);
                this.playerController.setNsAgcEnabled(true);
            }
            engine = this.playerController;
        }
        return engine;
    }

    /**
     * Not synchronized. With shouldNew false it returns the current controller, which may be null.
     */
    public final LiveViewController getLiveRoom(boolean shouldNew) {
        if (shouldNew && this.liveRoom == null) {
            this.liveRoom = new LiveViewController();
        }
        return this.liveRoom;
    }

    /**
     * Does nothing on a network that the interruption handler refuses. With no video view,
     * listeners are not told and no audio focus is requested.
     */
    public final void start() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LiveLogger.log("PlayerManager.start");
        if (!this.eventListeners.canPlayOnCurrentNetwork()) {
            LiveLogger.log("It's mobile network type, should not start live without user permission");
            return;
        }

        if (this.videoView != null) {
            Iterator<PlayerListener> it = this.listenerList.listeners.iterator();
            while (it.hasNext()) {
                it.next().onPlayStart();
            }

            LiveInterruptionHandler liveInterruptionHandler = this.eventListeners;
            AudioManager am = (AudioManager) AppContextHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            if (!(am == null || liveInterruptionHandler.audioFocusListener == null)) {
                // Requests focus for the music stream (3) with a permanent gain (1), and only when
                // the handler has a focus listener to receive the callbacks.
                am.requestAudioFocus(liveInterruptionHandler.audioFocusListener, 3, 1);
            }

            this.videoView.a();
        }
    }

    public final void pause() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LiveLogger.log("PlayerManager.pause");
        if (this.videoView != null) {
            this.videoView.o_();
        }
    }

    /**
     * With releaseView true the reference is dropped, so the next getVideoView builds and
     * configures a new view. With false the same view stays for reuse.
     */
    public final void release(boolean releaseView) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LiveLogger.log(AppStringUtils.join(new String[]{"PlayerManager.release, destroy=", String.valueOf(releaseView)}));
        if (this.videoView != null) {
            this.videoView.a(releaseView);
            if (releaseView) {
                this.videoView = null;
            }
        }
    }

    public final void destroyFloatingWindow() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LiveLogger.log("PlayerManager.destroyFloatingWindow");
        // The flag is cleared even when no floating view exists, so canToSmall may allow a new
        // small window afterwards.
        this.inSmallWindow = false;
        if (this.floatingView != null) {
            View view = this.floatingView.getView();
            if (view != null) {
                Context context = AppContextHolder.getInstance().getContext();
                try {
                    WindowManager wmExist = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    if (wmExist != null) {
                        wmExist.removeView(view);
                    }
                } catch (Throwable e) {
                    LiveLogger.log(AppStringUtils.join(new String[]{"destroyFloatingWindow error=", e.getMessage()}));
                }
            }
            this.floatingView.onStop();
            this.floatingView = null;
        }
    }

    /**
     * The room view and push engine are always released. With returnOnSmall true while a small
     * window shows, it stops there: the video view, floating window, group membership and session
     * survive, and the small window keeps playing. Any other call also runs the full teardown and
     * drops the singleton.
     */
    public final void reset(final boolean returnOnSmall) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (this.liveRoom != null) {
            LiveViewController livePlayer = this.liveRoom;
            // Each listener is unregistered before its field is nulled, so no message,
            // conversation, player or lifecycle callback can reach the controller once it is half
            // torn down.
            if (livePlayer.messageListener != null) {
                CallbackRegistry.getInstance().unregister(livePlayer.messageListener);
            }
            livePlayer.messageListener = null;
            if (livePlayer.conversationListener != null) {
                livePlayer.conversationListener.release();
            }
            livePlayer.conversationListener = null;
            if (livePlayer.playerCallback != null) {
                // Goes through getInstance, which returns this manager here because instance is
                // only cleared later in this method.
                LivePlayerManager.getInstance().removeListener(livePlayer.playerCallback);
            }
            livePlayer.playerCallback = null;
            if (livePlayer.lifecycleCallback != null) {
                ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).unregisterActivityLifecycleCallbacks(livePlayer.lifecycleCallback);
            }
            livePlayer.lifecycleCallback = null;
            livePlayer.playStarted = false;
            if (livePlayer.controlBar != null) {
                BarrageController liveControlBarView = livePlayer.controlBar;
                liveControlBarView.release();
                liveControlBarView.callback = null;
            }
            if (livePlayer.viewHolder != null) {
                LivePlayControlView viewHolder = livePlayer.viewHolder;
                viewHolder.hideLiveStatus();
                viewHolder.presenter.onDestroy();
                if (viewHolder.linkMicDialog != null) {
                    viewHolder.linkMicDialog.dismiss();
                    viewHolder.linkMicDialog = null;
                }
                if (viewHolder.keyboardLayout != null) {
                    viewHolder.keyboardLayout.destroy();
                }
                if (viewHolder.chatFrame != null) {
                    viewHolder.chatFrame.destroy();
                    viewHolder.chatFrame = null;
                }
                if (viewHolder.handler != null) {
                    viewHolder.handler.removeCallbacksAndMessages(null);
                }
                if (viewHolder.favorFrame != null) {
                    viewHolder.favorFrame.onDestroy();
                }
                if (viewHolder.favorCountFrame != null) {
                    viewHolder.favorCountFrame.onDestroy();
                }
                viewHolder.releaseLinkMicView();
                viewHolder.activity = null;
            }
            // Hands the window back its earlier callback. This is skipped if the activity or its
            // window is already gone.
            if (!(livePlayer.windowCallback == null || livePlayer.activity == null || livePlayer.activity.getWindow() == null)) {
                livePlayer.activity.getWindow().setCallback(livePlayer.windowCallback.callback);
            }
            livePlayer.activity = null;
            livePlayer.loadingIndicator = null;
            this.liveRoom = null;
        }
        if (this.playerController != null) {
            this.playerController.release();
            this.playerController = null;
        }
        // Example: reset(true) with inSmallWindow true skips this block; reset(true) with
        // inSmallWindow false, and every reset(false), enter it.
        if (!returnOnSmall || !this.inSmallWindow) {
            this.inSmallWindow = false;
            // groupJoined guards the leave request, the unsubscribe and the stat report, so these
            // are sent at most once per join. The leave request is sent without a callback, so its
            // result is not checked.
            if (this.groupJoined) {
                this.groupJoined = false;
                LiveLeaveRequest liveLeaveRequest = new LiveLeaveRequest();
                liveLeaveRequest.conversationId = LiveSessionInfo.getInstance().conversationId;
                liveLeaveRequest.uuid = LiveSessionInfo.getInstance().getUuid();
                LiveApi.getInstance().leaveLive(liveLeaveRequest, null);
                PowerMessageUtils.unsubscribe(AppContextHolder.getInstance().getContext(), 0, LiveSessionInfo.getInstance().getUuid(), null);
                LiveLogger.log("PlayerManager.unsubscribe");
                LiveStatTracker.reportLiveEventAlt("Live_GroupPlayOver");
            }
            // Releases and nulls the video view before the overlay holding it is removed from the
            // window manager.
            release(true);
            destroyFloatingWindow();
            listenerList.unregisterPlayerCallbacks();
            LiveInterruptionHandler liveInterruptionHandler = this.eventListeners;
            Context context = AppContextHolder.getInstance().getContext();
            if (liveInterruptionHandler.appStateListener != null) {
                ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).unregisterAppStateListener(liveInterruptionHandler.appStateListener);
                liveInterruptionHandler.appStateListener = null;
            }
            if (liveInterruptionHandler.connectivityReceiver != null) {
                try {
                    // Context.unregisterReceiver throws IllegalArgumentException for a receiver
                    // that is not registered, so the exception is swallowed and the field is still
                    // cleared.
                    context.unregisterReceiver(liveInterruptionHandler.connectivityReceiver);
                } catch (Exception e) {
                    // the receiver may not be registered any more
                }
                liveInterruptionHandler.connectivityReceiver = null;
            }
            if (liveInterruptionHandler.conferenceReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(liveInterruptionHandler.conferenceReceiver);
                liveInterruptionHandler.conferenceReceiver = null;
            }
            if (liveInterruptionHandler.phoneStateListener != null) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        // Listening with flag 0 (LISTEN_NONE) stops all phone state callbacks to
                        // this listener.
                        telephonyManager.listen(liveInterruptionHandler.phoneStateListener, 0);
                    }
                } catch (Exception e) {
                    // stopping the phone state listener is best effort
                }
                liveInterruptionHandler.phoneStateListener = null;
            }
            if (liveInterruptionHandler.audioFocusListener != null) {
                LiveInterruptionHandler.abandonAudioFocus(liveInterruptionHandler.audioFocusListener);
                liveInterruptionHandler.audioFocusListener = null;
            }
            // Clears every pause reason together with the mobile-network permission, so the next
            // session starts with no pause held over and must ask again before playing on mobile
            // data.
            liveInterruptionHandler.playerHolder = null;
            liveInterruptionHandler.pausedByBackground = false;
            liveInterruptionHandler.pausedByCall = false;
            liveInterruptionHandler.pausedByAudioFocus = false;
            liveInterruptionHandler.pausedByConference = false;
            liveInterruptionHandler.userAllowedMobile = false;
            LiveInterruptionHandler.abandonAudioFocus(null);
            // The session singleton is cleared in place rather than replaced, so holders of it see
            // the emptied fields.
            LiveSessionInfo liveSessionInfo = LiveSessionInfo.getInstance();
            liveSessionInfo.conversationId = null;
            liveSessionInfo.sessionKey = null;
            liveSessionInfo.playObject = null;
            liveSessionInfo.memberIds.clear();
            if (this.refreshThread != null) {
                this.refreshThread.cancel(true);
                this.refreshThread = null;
            }
            this.roomId = null;
            // Dropping the singleton makes the next getInstance build a fresh manager, and this
            // object is no longer reachable through getInstance.
            instance = null;
        }
    }

    public final boolean isPlaying() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // True when the view exists and its e() check passes, or when state is 2.
        return (this.videoView != null && this.videoView.e()) || this.state == 2;
    }

    /**
     * Builds the view only on first use. switchCdn runs after the view is assigned because it
     * calls setCdnIP on it without a null check. Listener callbacks are registered last, on the
     * fully configured view.
     */
    public final TaoLiveVideoView getVideoView() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (this.videoView == null) {
            this.videoView = new TaoLiveVideoView(AppContextHolder.getInstance().getContext());
            PlayConfig cfg = new PlayConfig("dingtalk_lv");
            cfg.biz = "dingtalk_live";
            cfg.playType = 2;
            cfg.mode = 0;
            cfg.definition = 1;
            cfg.uuid = LiveSessionInfo.getInstance().getUuid();
            cfg.autoRetry = false;
            this.videoView.a(cfg);
            this.videoView.setTimeout(15000000L);
            this.videoView.setLogAdapter(this);
            this.videoView.a(21009, 1.2f);
            switchCdn();
            PlayerCallbackController liveVideoController2 = this.listenerList;
            liveVideoController2.attachVideoView(this.videoView);
            liveVideoController2.registerPlayerCallbacks();
        }
        return this.videoView;
    }

    final void switchCdn() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // A null or empty list leaves the CDN address and cdnIndex unchanged.
        if (!(this.cdnIps == null || this.cdnIps.length == 0)) {
            String ip = "";
            // Example with cdnIps {A, B, C}: the first call sets A and moves cdnIndex to 1. The
            // second sets B, reports a play failure with B and 0, and moves to 2. The third sets
            // "" because C lies past the two-entry limit, reports "" with 1, and moves to 3.
            int realLength = this.cdnIps.length <= 2 ? this.cdnIps.length : 2;
            if (this.cdnIndex < realLength) {
                ip = this.cdnIps[this.cdnIndex];
            }
            this.currentCdnIp = ip;
            this.videoView.setCdnIP(this.currentCdnIp);
            if (this.cdnIndex > 0) {
                String liveUrl;
                LivePlayObject livePlayObject = LiveSessionInfo.getInstance().playObject;
                if (livePlayObject == null) {
                    liveUrl = null;
                } else {
                    liveUrl = livePlayObject.liveUrlNormal;
                }
                LiveMonitor.commitLivePlayFail(liveUrl, this.currentCdnIp, this.cdnIndex - 1, "", "");
            }
            this.cdnIndex++;
        }
    }

    /**
     * All conditions must hold: no small window already, playing, a room view, and the activity
     * being the room's own activity. check adds the overlay-permission test.
     */
    public final boolean canToSmall(Activity activity, boolean check) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LiveLogger.log(AppStringUtils.join("PlayerManager.toSmall, mIsInSmall=", String.valueOf(this.inSmallWindow), ", isPlaying=", String.valueOf(isPlaying())));
        return (!this.inSmallWindow && isPlaying() && this.liveRoom != null && activity == this.liveRoom.activity && (!check || PermissionUtils.checkPermissions((Context) activity, new String[]{"android.permission.SYSTEM_ALERT_WINDOW"})));
    }

    final void showSmallView() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Set before anything else, so if adding the overlay fails the catch must clear it again.
        this.inSmallWindow = true;

        TaoLiveVideoView videoView = getVideoView();
        ViewParent parent = videoView.getParent();
        // Android refuses to add a view that still has a parent, so the view is taken out of the
        // room layout first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }

        // Built once. While it exists, later calls only refresh its conversation and topic and
        // reattach the view.
        if (this.floatingView == null) {
            this.floatingView = new LiveVideoController();
            this.floatingView.onStart();
            // A tap opens the session's conversation and removes the small window. The player view
            // goes with it through destroyFloatingWindow.
            this.floatingView.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dex2jar2.b(dex2jar2.a() ? 1 : 0);
                    String conversationId = LiveSessionInfo.getInstance().conversationId;
                    DingTalkUtils.jumpToConversation(conversationId);
                    LivePlayerManager.this.destroyFloatingWindow();
                }
            });
            // Lets the interruption handler act on the floating view; a full reset nulls this
            // again.
            this.eventListeners.playerHolder = this.floatingView;
        }

        this.floatingView.setConversationId(LiveSessionInfo.getInstance().conversationId);
        this.floatingView.liveTopic = LiveSessionInfo.getInstance().getUuid();
        this.floatingView.attachVideoView(videoView);

        Context context = AppContextHolder.getInstance().getContext();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.addView(this.floatingView.getView(), this.floatingView.createLayoutParams());
            }
        } catch (Throwable e) {
            LiveLogger.log(AppStringUtils.join(new String[]{"showSmallView error=", e.getMessage()}));
            this.inSmallWindow = false;
            reset(false);
        }
    }

    public final void addListener(PlayerListener listener) {
        this.listenerList.addListener(listener);
    }

    public final void removeListener(PlayerListener listener) {
        this.listenerList.removeListener(listener);
    }

    @Override
    public final void log(String tag, String extra) {
        // Every player log line is filed under the fixed "live" category, with the tag and text
        // passed through unchanged.
        Logger2.log("live", tag, extra);
    }

    static String[] resolveHost(String host) {
        return resolveHostAddresses(host);
    }

    /**
     * InetAddress.getAllByName blocks on a DNS lookup, so callers run this off the UI thread, as
     * ResolveHostTask does. The result is null for an unknown host or an empty answer; otherwise
     * it holds the textual addresses in resolver order.
     */
    private static String[] resolveHostAddresses(String host) {
        String[] addrs = null;

        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses == null || addresses.length <= 0) {
                return null;
            }
            addrs = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                addrs[i] = addresses[i].getHostAddress();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return addrs;
    }

    /** The answer to the live subscription: a refusal lets the next play subscribe again. */
    public static final class SubscribeCallback implements com.alibaba.wukong.Callback<Object> {
        /**
         * The manager whose subscribed flag a refusal clears.
         */
        private final LivePlayerManager owner;

        public SubscribeCallback(LivePlayerManager owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onProgress(Object result, int progress) {
        }

        @Override
        public void onException(String code, String reason) {
            owner.subscribed = false;
            LiveLogger.log(AppStringUtils.concat("subscribe failed, code=", code, ", reason=", reason));
        }
    }
}
