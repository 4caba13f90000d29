/*
 * Keeps itself in the foreground with an ongoing, non-clearable notification while it runs.
 * onCreate builds an intent that opens one of two activities in this app, chosen by a boolean
 * config value. It wraps that intent in a PendingIntent and builds the notification with localized
 * title and body text on the mute channel. It then calls startForeground. onDestroy removes the
 * notification, and binding is not offered.
 */
package com.alibaba.android.projection.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.dingtalkbase.notification.DtChannel;
import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.pnf.dex2jar1;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.FocusNotificationManager;
import unnamed.NotificationChannelManager;
import com.alibaba.android.rimet.R;

public class FocusNotificationService extends Service {
    @Override
    public void onCreate() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate();
        FocusNotificationManager manager = FocusNotificationManager.getInstance(this);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Limits resolution of the intent to this app's own package.
        intent.setPackage(manager.mContext.getPackageName());
        // NEW_TASK is needed to start an activity from outside an activity context; SINGLE_TOP
        // reuses the target if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With the config true, the intent opens TransferActivity with no data. With it false,
        // which is the default, it opens FocusProjectionActivity with the projection home page URL
        // as its data.
        if (MainModuleInterface.getInstance().getBooleanConfig("sdevice", "focus_projection_no_device_support_m_v2", false)) {
            intent.setComponent(new ComponentName(manager.mContext.getPackageName(), "com.alibaba.android.projection.activity.TransferActivity"));
        } else {
            intent.setComponent(new ComponentName(manager.mContext.getPackageName(), "com.alibaba.android.projection.activity.FocusProjectionActivity"));
            intent.setData(Uri.parse(FocusConstants.buildUrl("https://qr.example/page/projection_home", null)));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes a recreated service update the existing
        // matching PendingIntent instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(manager.mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String bodyText = AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_click_to_going);
        String titleText = AppContextHolder.getInstance().getContext().getString(R.string.dt_focus_projection_ongoing);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(manager.mContext);
        builder.setContentText(bodyText).setTicker(bodyText)
                .setContentTitle(titleText)
                .setLargeIcon(AppUtils.loadBitmap(manager.mContext.getResources(), R.drawable.notification_icon_big))
                .setSmallIcon(R.drawable.notification_icon_small)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLights(Color.BLUE, 1000, 1000);
        builder.setContentIntent(pendingIntent);
        // The notification stays in the shade after it is tapped.
        builder.setAutoCancel(false);
        builder.setChannelId(NotificationChannelManager.getInstance().getChannelId(DtChannel.Mute));


        Notification notification = builder.build();
        // FLAG_NO_CLEAR stops a clear-all action from dismissing it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // The same id 2001 would be needed to update or replace this notification later.
        startForeground(2001, notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Passing true removes the notification as well as leaving the foreground state.
        stopForeground(true);
        super.onDestroy();
    }
}
