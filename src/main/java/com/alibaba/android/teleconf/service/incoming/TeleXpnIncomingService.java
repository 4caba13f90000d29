/*
 * Starting the service sets a deadline 35 s ahead, puts it in the foreground under a notification,
 * and arms a check on the main looper that reruns once a second. The check stops the service once
 * the incoming manager holds no current session or the deadline has passed. onDestroy cancels the
 * check and removes the notification.
 */
package com.alibaba.android.teleconf.service.incoming;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import unnamed.R;
import unnamed.TeleIncomingManager;
import unnamed.TeleNotificationHelper;

/**
 * Keeps the app in the foreground, with a notification, while a pushed incoming call is offered;
 * it ends when the call is no longer offered or the alert's time (35 s) is over.
 */
public class TeleXpnIncomingService extends Service {
    static final long ALERT_TIME_MS = 35000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long deadline;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (TeleIncomingManager.InstanceHolder.getInstance().currentSession == null
                || System.currentTimeMillis() >= deadline) {
                // Because the check polls only once a second, the stop can land up to about a
                // second after the deadline.
                stopSelf();
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start resets the deadline, so a second push extends the alert to 35 s from that
        // moment.
        deadline = System.currentTimeMillis() + ALERT_TIME_MS;
        NotificationCompat.Builder builder = TeleNotificationHelper.createBuilder(this);
        if (builder != null) {
            Notification notification = builder.setContentTitle(getString(R.string.dt_conf_ongoing)).build();
            // The id is the helper's base id plus 2, apart from the base plus 1 that
            // TeleIncomingNotifier uses.
            startForeground(TeleNotificationHelper.NOTIFICATION_ID + 2, notification);
        }
        // Removing the pending check first keeps a repeated start from running two checks at once.
        handler.removeCallbacks(check);
        handler.postDelayed(check, 1000L);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
