/*
 * Static helpers that build the common notification builder for conference alerts and that post or
 * cancel a notification by id. Each returns early when the context is null.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.notification.DtChannel;

public final class TeleNotificationHelper {
    /**
     * Shared default id for conference notifications. It is public and not final.
     */
    public static int NOTIFICATION_ID = 166903;

    /**
     * 创建会议notification的基础builder
     */
    @SuppressWarnings("deprecation")
    public static NotificationCompat.Builder createBuilder(Context context) {
        // A null context yields a null builder, so callers must check before chaining.
        if (context == null) {
            return null;
        }
        Bitmap largeIcon = AppUtils.loadBitmap(context.getResources(),
            R.drawable.notification_icon_big);
        int smallIcon = R.drawable.notification_icon_small;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setLargeIcon(largeIcon)
            .setSmallIcon(smallIcon)
            .setLights(Color.BLUE, 1000, 1000);
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);
        // A channel is set only when a non-empty id is found for the Telephone channel. Otherwise
        // the builder carries no channel id.
        String channelId = ChannelHelper.getInstance().getChannelId(DtChannel.Telephone);
        if (!TextUtils.isEmpty(channelId)) {
            builder.setChannelId(channelId);
        }
        return builder;
    }

    /**
     * 展示notification
     */
    public static void showNotification(Context context, int notificationId, Notification notification) {
        // A null notification is ignored, like a null context, so nothing is posted.
        if (context == null || notification == null) {
            return;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * 取消当前会议的notification
     */
    public static void cancelNotification(Context context, int notificationId) {
        if (context == null) {
            return;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (notificationManager != null) {
            // Cancels by the same id that was passed to showNotification.
            notificationManager.cancel(notificationId);
        }
    }
}
