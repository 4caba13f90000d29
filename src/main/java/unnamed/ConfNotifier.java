/*
 * Keeps one ongoing-conference notification in step with the engine's current session.
 * notifyOnBackground posts it under a fixed id while a session runs and cancels it otherwise, and
 * clearConfNotifications cancels it directly. The single instance comes from SingletonHolder.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** The notification that leads back to a running conference while its screen is not shown. */
public final class ConfNotifier {
    private final Context context = AppContextHolder.getInstance().getContext();

    /** Shows the notification while a conference runs; none otherwise. */
    public void notifyOnBackground() {
        IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        // A missing or ended session cancels any notification left from before, instead of posting
        // one.
        if (session == null || session.getState() == IConfSession.ConfState.Ended) {
            clearConfNotifications();
            return;
        }
        NotificationCompat.Builder builder = TeleNotificationHelper.createBuilder(context);
        if (builder == null) {
            return;
        }
        // Using the notification id as request code with FLAG_UPDATE_CURRENT reuses one pending
        // intent and refreshes its extras on each call.
        PendingIntent intent = PendingIntent.getActivity(context, TeleNotificationHelper.NOTIFICATION_ID,
            ConfEntryNavigator.createIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
        String text = context.getString(R.string.dt_conf_click_to_going);
        Notification notification = builder.setContentTitle(context.getString(R.string.dt_conf_ongoing))
            .setContentText(text).setTicker(text).setContentIntent(intent).build();
        // Keeps the notification through the user's clear-all, so only cancelNotification removes
        // it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        TeleNotificationHelper.showNotification(context, TeleNotificationHelper.NOTIFICATION_ID, notification);
    }

    public void clearConfNotifications() {
        TeleNotificationHelper.cancelNotification(context, TeleNotificationHelper.NOTIFICATION_ID);
    }

    public static final class SingletonHolder {
        private static ConfNotifier instance;

        private SingletonHolder() {
        }

        /**
         * Synchronized so that two first callers cannot build two instances.
         */
        public static synchronized ConfNotifier getInstance() {
            if (instance == null) {
                instance = new ConfNotifier();
            }
            return instance;
        }
    }
}
