package com.alibaba.android.teleconf.service.incoming;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alibaba.wukong.openav.external.utils.VoipRinger;

import unnamed.ConfSession;
import unnamed.TeleNotificationHelper;

/** The notification and ringing of an incoming call that is not shown on screen. */
public class TeleIncomingNotifier {
    public final Context context;
    public final int notificationId = TeleNotificationHelper.NOTIFICATION_ID + 1;
    public VoipRinger ringer;

    public TeleIncomingNotifier(Context context) {
        this.context = context;
    }

    /** The notification of the session: its text, opening its screen when touched. */
    public static Notification buildNotification(Context context, ConfSession session) {
        NotificationCompat.Builder builder = TeleNotificationHelper.createBuilder(context);
        if (builder == null) {
            return null;
        }
        String message = session.getMessage(context);
        builder.setContentTitle(message).setTicker(message);
        Intent intent = session.createIntent(context);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }
}
