package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalkbase.notification.DtChannel;

/**
 * The app's notification channels: from Android O a channel is made the first time it is asked
 * for (its name and importance from DtChannel), and its id returned; before O there are no
 * channels and the id is null.
 */
public final class ChannelHelper {
    private static final ChannelHelper INSTANCE = new ChannelHelper();

    private ChannelHelper() {
    }

    public static ChannelHelper getInstance() {
        return INSTANCE;
    }

    public String getChannelId(DtChannel channel) {
        if (channel == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        Context context = AppContextHolder.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return null;
        }
        String id = channel.getChannelId();
        if (manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(new NotificationChannel(id, context.getString(channel.nameRes), channel.importance));
        }
        return id;
    }
}
