package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalkbase.notification.DtChannel;

/**
 * Makes sure the app's notification channels exist (Android 8 and later) and hands out their ids.
 */
public class NotificationChannelManager {
    private static volatile NotificationChannelManager instance;

    public static NotificationChannelManager getInstance() {
        if (instance == null) {
            synchronized (NotificationChannelManager.class) {
                if (instance == null) {
                    instance = new NotificationChannelManager();
                }
            }
        }
        return instance;
    }

    /** The id of the channel, created first with its name and importance where the system has channels. */
    public String getChannelId(DtChannel channel) {
        Context context = AppContextHolder.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= 26 && context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channel.getChannelId()) == null) {
                manager.createNotificationChannel(new NotificationChannel(channel.getChannelId(),
                        context.getString(channel.nameRes), channel.importance));
            }
        }
        return channel.getChannelId();
    }
}
