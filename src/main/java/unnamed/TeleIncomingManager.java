/*
 * Singleton that decides how an incoming call or conference session is presented and keeps at most
 * one pending background session. showIncoming either opens the session's screen at once and
 * dismisses it, or stores it as currentSession and shows it. When notifications are enabled, that
 * background path also posts a notification and starts a ringer before calling onHide. The close
 * listener clears currentSession and tears down the notification and ringer. The app-foreground
 * callback opens and dismisses a pending session. currentSession is public and is read elsewhere
 * to refuse a second alert while one is pending.
 */
package unnamed;

import android.app.Notification;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import com.alibaba.android.teleconf.service.incoming.TeleIncomingNotifier;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.openav.external.utils.VoipRinger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class TeleIncomingManager {
    TeleIncomingNotifier notifier = new TeleIncomingNotifier(AppContextHolder.getInstance().getContext());
    /**
     * Non-null only while a session waits in the background. Each showIncoming dismisses the
     * previous one first.
     */
    public ConfSession currentSession;
    private List<Object> applyRequestList = Collections.synchronizedList(new LinkedList<Object>());

    private TeleIncomingManager() {
        // The cast result is used without a null check, so the LIFECYCLE artifact must exist when
        // the singleton is first built.
        final LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        lifecycleMonitor.registerAppStateListener(new APPStateListener() {
            @Override
            public final void onEnterBackground() {
            }

            @Override
            public final void onEnterForeground() {
                // On resume, a pending session is opened on the top activity and then dismissed.
                // This path leaves clearing currentSession to the session's close listener.
                if (currentSession != null) {
                    ConfLogger.info("TeleIncomingManager", "incoming conf show foreground when app resume");
                    currentSession.onClick(lifecycleMonitor.getForegroundTopActivity());
                    currentSession.onDismiss();
                }
            }
        });
    }

    /**
     * 展示VOIP/视频会议 来电
     */
    public final void showIncoming(final ConfSession confSession) {
        if (confSession != null) {
            // showForeground starts true and is turned off in two cases, chosen by whether
            // notifications are enabled.
            boolean showForeground = true;
            boolean notificationAllowed = RecordParams.isNotificationEnabled();
            if (notificationAllowed) {
                // With notifications on, the code falls back to the notification path only when
                // the app is in the background, on API 29 or later, with the feature flag enabled
                // (default true). For example, a background app on API 28 keeps showForeground
                // true.
                if (RecordParams.isInBackground() && Build.VERSION.SDK_INT >= 29
                    && FeatureConfig.getInstance().isEnabled("f_teleconf_background_incoming_opt", true)) {
                    showForeground = false;
                    ConfLogger.info("TeleIncomingManager", "background incoming disabled, ignore showIncomingForeground");
                }
            } else {
                // With notifications off, being in the background or having the tele notify
                // setting closed keeps the session pending without any notification or ringer.
                if (RecordParams.isInBackground() || RecordParams.isNotifyClosed(null)) {
                    showForeground = false;
                    ConfLogger.info("TeleIncomingManager", "tele notify closed, ignore showIncomingForeground");
                }
            }
            // The projecting flag is reset on every call, so it stays set only for an alert that
            // arrives in the background during projection.
            if (RecordParams.isInBackground() && FocusInterface.getInstance().isProjecting()) {
                ConfLogger.info("TeleIncomingManager", "tele notify when projection");
                FocusInterface.getInstance().setNotifyWhenProjecting(true);
            } else {
                FocusInterface.getInstance().setNotifyWhenProjecting(false);
            }

            // Only one pending session is kept. The older one is dismissed before the new one is
            // handled, even if the new one goes straight to the foreground.
            if (currentSession != null) {
                currentSession.onDismiss();
                currentSession = null;
            }
            // Both the computed flag and the session's own isForegroundAllowed must be true.
            // Otherwise the session stays pending.
            if (showForeground && confSession.isForegroundAllowed()) {
                ConfLogger.info("TeleIncomingManager", "incoming conf show foreground");
                confSession.onClick(AppContextHolder.getInstance().getContext());
                confSession.onDismiss();
            } else {
                currentSession = confSession;
                currentSession.setListener(new ConfSession.SessionListener() {
                    @Override
                    public final void onClosed() {
                        // The identity check means a late close from a session that was already
                        // replaced does not tear down the newer session's notification and ringer.
                        if (currentSession == confSession) {
                            currentSession = null;
                            // stop the notification and the ringer
                            TeleIncomingNotifier incomingNotifier = notifier;
                            Logger4.log("tele_conf", "TeleIncomingNotifier", "stopNotify");
                            NotificationManagerCompat.from(incomingNotifier.context)
                                .cancel(incomingNotifier.notificationId);
                            if (incomingNotifier.ringer != null) {
                                // c() is called on the ringer before the reference is dropped.
                                incomingNotifier.ringer.c();
                                incomingNotifier.ringer = null;
                            }
                        }
                    }
                });
                ConfLogger.info("TeleIncomingManager", "incoming conf show background");
                currentSession.onShow();
                // The notification, the ringer and onHide all run only in this branch, so with
                // notifications disabled the session is shown but never hidden here.
                if (notificationAllowed) {
                    // start the notification and the ringer
                    ConfSession session = currentSession;
                    boolean ring = currentSession.shouldRing();
                    boolean showNotification = currentSession.shouldShowNotification();
                    if (session != null) {
                        Logger4.log("tele_conf", "TeleIncomingNotifier", "startNotify");
                        if (showNotification) {
                            Notification notification = TeleIncomingNotifier.buildNotification(notifier.context, session);
                            NotificationManagerCompat.from(notifier.context).notify(notifier.notificationId, notification);
                        }
                        if (ring) {
                            // Any existing ringer has c() called before it is replaced by a new
                            // VoipRinger on the incoming sound.
                            if (notifier.ringer != null) {
                                notifier.ringer.c();
                            }
                            notifier.ringer = new VoipRinger(notifier.context);
                            notifier.ringer.a(R.raw.incoming, 6, true, true, false, null);
                        }
                    }
                    currentSession.onHide();
                }

                for (Object applyRequest : applyRequestList) {
                }
            }
        }
    }

    public static final class InstanceHolder {
        private static final TeleIncomingManager INSTANCE = new TeleIncomingManager();

        private InstanceHolder() {
        }

        /**
         * Returns the single instance, whose constructor also registers the app-state listener.
         */
        public static TeleIncomingManager getInstance() {
            return INSTANCE;
        }
    }
}
