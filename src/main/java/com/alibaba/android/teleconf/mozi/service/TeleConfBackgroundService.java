/*
 * Runs as a lazily created singleton that rings for incoming conferences and shows an
 * ongoing-conference notification while the conference screen is in the background. Its
 * constructor passes itself to the engine's forEachSession and hooks activity lifecycle callbacks.
 * onSession subscribes to each session's state, applies that session's current state at once, and
 * registers one screen-off receiver that silences ringing. Each state change runs through
 * updateState, which stops any ring and restarts it only for Incoming. Ended cancels the
 * notification and unregisters the receiver.
 */
package com.alibaba.android.teleconf.mozi.service;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.openav.external.utils.VoipRinger;

import unnamed.AppContextHolder;
import unnamed.AudioUtils;
import unnamed.RecordParams;
import unnamed.ConfEngine;
import unnamed.ConfEntryNavigator;
import unnamed.ConfEventListener;
import unnamed.Logger2;
import unnamed.R;
import unnamed.TeleIncomingManager;
import unnamed.TeleMoziStatistics;
import unnamed.TeleNotificationHelper;

public class TeleConfBackgroundService implements IConfSession.ConfStateListener, ConfEngine.SessionCallback {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static TeleConfBackgroundService instance;
    private Context context = AppContextHolder.getInstance().getContext();
    private BroadcastReceiver screenOffReceiver;
    private VoipRinger ringer = new VoipRinger(this.context);
    /**
     * The same id is used both to show and to cancel, so a new notification replaces the previous
     * one.
     */
    private int notificationId = TeleNotificationHelper.NOTIFICATION_ID;

    private TeleConfBackgroundService() {
        ConfEngine.EngineHolder.getInstance().forEachSession(this);
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        monitor.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksCompatAdapter() {
            @Override
            public final void onActivityStarted(Activity activity) {
                // Returning to the conference screen removes the background notification.
                if (activity instanceof TeleVideoConfActivity) {
                    TeleNotificationHelper.cancelNotification(TeleConfBackgroundService.this.context, TeleConfBackgroundService.this.notificationId);
                }
            }

            @Override
            public final void onActivityStopped(Activity activity) {
                if (activity instanceof TeleVideoConfActivity) {
                    IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
                    // A notification appears only for a Running session; with no session or any
                    // other state, nothing is shown.
                    if (session != null && session.getState() == IConfSession.ConfState.Running) {
                        if (RecordParams.isNotificationEnabled()) {
                            Context context = TeleConfBackgroundService.this.context;
                            int id = TeleConfBackgroundService.this.notificationId;
                            ConfEntryNavigator.getInstance();
                            // The request code reuses the notification id, and the intent from
                            // ConfEntryNavigator reopens the conference when the notification is
                            // tapped.
                            PendingIntent pendingIntent = PendingIntent.getActivity(TeleConfBackgroundService.this.context, TeleNotificationHelper.NOTIFICATION_ID, ConfEntryNavigator.createIntent(TeleConfBackgroundService.this.context), 134217728);
                            NotificationCompat.Builder builder = TeleNotificationHelper.createBuilder(TeleConfBackgroundService.this.context);
                            Notification build;
                            // A null builder leaves `build` null, and that null is passed on as
                            // is.
                            if (builder == null) {
                                build = null;
                            } else {
                                String string = TeleConfBackgroundService.this.context.getString(R.string.dt_conf_click_to_going);
                                builder.setContentText(string).setTicker(string).setContentTitle(TeleConfBackgroundService.this.context.getString(R.string.dt_conf_ongoing)).setContentIntent(pendingIntent);
                                build = builder.build();
                                // FLAG_NO_CLEAR keeps the notification through a clear-all, so
                                // only cancelNotification removes it.
                                build.flags |= Notification.FLAG_NO_CLEAR;
                            }
                            TeleNotificationHelper.showNotification(context, id, build);
                        } else {
                            Logger2.log("tele_conf", "[mozi] TeleConfBackgroundService", "not show notification when floating");
                        }
                    }
                }
            }
        });
    }

    /**
     * The constructor registers listeners, so synchronising here keeps concurrent first calls from
     * creating a second instance with a second set of listeners.
     */
    public static synchronized TeleConfBackgroundService getInstance() {
        if (instance == null) {
            instance = new TeleConfBackgroundService();
        }
        return instance;
    }

    /**
     * Stops any ring first, so leaving Incoming silences the call; for Incoming, when
     * RecordParams.isAvailable allows it, it rings with the incoming sound, logs statistics step
     * "2" for the conference id, and marks the session's attend state as Inviting.
     */
    private void updateState(IConfSession.ConfState state, String confId) {
        if (ringer != null) {
            ringer.stopRing();
            if (state == IConfSession.ConfState.Incoming) {
                TeleIncomingManager.InstanceHolder.getInstance();
                if (RecordParams.isAvailable(this.context)) {
                    boolean ringMode = AudioUtils.isRingModeOn();
                    ringer.startRing(R.raw.incoming, 6, true, ringMode, false, null);
                    TeleMoziStatistics.InstanceHolder.getInstance().incoming.switchStep(confId, "2");
                    IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
                    if (session != null) {
                        session.updateAttendState(ConfMember.AttendState.Inviting, 21);
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the current session is Incoming; the ring stops, but the session
     * state is not changed.
     */
    public boolean stopRingIfIncoming() {
        boolean didStop = false;
        IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        if (session != null && session.getState() == IConfSession.ConfState.Incoming) {
            if (ringer != null) {
                ringer.stopRing();
            }
            didStop = true;
        }
        return didStop;
    }

    @Override
    public final void onSession(IConfSession session) {
        if (session != null) {
            session.addStateListener(this);
            session.setEventListener(new ConfEventListener());
            // Applying the current state at once makes a session that is already Incoming when it
            // arrives start ringing.
            updateState(session.getState(), session.getConfId());
            // One receiver serves all sessions; it is reset to null on Ended, so the next session
            // registers a fresh one.
            if (this.screenOffReceiver == null) {
                this.screenOffReceiver = new BroadcastReceiver() {
                    @Override
                    public final void onReceive(Context context, Intent intent) {
                        if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                            TeleConfBackgroundService.this.stopRingIfIncoming();
                        }
                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.SCREEN_OFF");
                this.context.registerReceiver(this.screenOffReceiver, filter);
            }
        }
    }

    @Override
    public final void onStateChanged(IConfSession.ConfState oldStatus, IConfSession.ConfState newStatus) {
        IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        // The conference id comes from the current session rather than from the session that
        // changed state, and is null when there is no current session.
        updateState(newStatus, session == null ? null : session.getConfId());
        // Ended is the only state that cancels the notification and unregisters the screen-off
        // receiver.
        if (newStatus == IConfSession.ConfState.Ended) {
            TeleNotificationHelper.cancelNotification(this.context, this.notificationId);
            if (this.screenOffReceiver != null) {
                this.context.unregisterReceiver(this.screenOffReceiver);
                this.screenOffReceiver = null;
            }
        }
    }
}
