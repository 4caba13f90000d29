package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.alibaba.android.ding.activity.DingDetailActivity;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.dingtalkbase.notification.DtChannel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The system notifications of dings. Each is tagged with the ding's id and numbered by its kind
 * (the reminder codes that ReminderManager cancels), and opens the ding's detail page.
 */
public final class DingNotifier {
    /** A sent ding that all its receivers confirmed. */
    static final int CODE_CONFIRMED = 1;

    private static final DingNotifier INSTANCE = new DingNotifier();

    private final Set<Integer> notifiedPushIds = Collections.synchronizedSet(new HashSet<Integer>());

    public static DingNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Whether a push must not notify again: the push with this id (the envelope's id) already did,
     * so a push delivered twice notifies once. A push without an id (0) is never held back.
     */
    public static boolean isMuted(int pushId) {
        return pushId != 0 && !INSTANCE.notifiedPushIds.add(pushId);
    }

    /** What the notification hands the detail page: the ding's id. */
    public static Bundle buildParams(ObjectDing ding) {
        Bundle params = new Bundle();
        if (ding != null) {
            params.putString("ding_id", ding.getDingId());
        }
        return params;
    }

    /** Shows the text as the ding's confirmed notification, with sound and vibration if asked. */
    public void notify(String dingId, String text, Bundle params, boolean sound, boolean vibrate) {
        notify(CODE_CONFIRMED, dingId, text, params, sound, vibrate);
    }

    /**
     * Shows the text as the ding's notification of the kind (a reminder code), unless the
     * reminders' condition (screen projection's privacy mode) holds it back.
     */
    void notify(int code, String dingId, String text, Bundle params, boolean sound, boolean vibrate) {
        Context context = AppContextHolder.getInstance().getContext();
        ReminderManager.Condition condition = ReminderManager.getInstance().condition;
        if (context == null || TextUtils.isEmpty(dingId) || TextUtils.isEmpty(text)
                || (condition != null && !condition.isAllowed())) {
            return;
        }
        Intent intent = new Intent(context, DingDetailActivity.class);
        intent.putExtra("ding_id", dingId);
        if (params != null) {
            intent.putExtras(params);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent open = PendingIntent.getActivity(context, (dingId + code).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int defaults = (sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0);
        Notification notification = new NotificationCompat.Builder(context, DtChannel.Ding.getChannelId())
                .setSmallIcon(R.drawable.notification_icon_small)
                .setContentTitle(context.getString(R.string.dt_setting_notification_ding_msg))
                .setContentText(text)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(open)
                .build();
        NotificationManagerCompat.from(context).notify(dingId, code, notification);
    }
}
