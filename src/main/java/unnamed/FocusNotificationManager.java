/*
 * Singleton that starts and stops the focus notification service through the context it was first
 * created with. Only the first getInstance call's context is kept; later context arguments are
 * ignored. Start and stop failures are caught, printed and logged instead of being thrown.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.projection.manager.FocusNotificationService;

/**
 * Control focus runner notification manager
 */
public class FocusNotificationManager {

    /**
     * Log tag
     */
    private static final String TAG = FocusNotificationManager.class.getSimpleName();


    public Context mContext = null;
    private static volatile FocusNotificationManager mInstance = null;

    private NotificationManager mNotificationManager = null;

    public static FocusNotificationManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (FocusNotificationManager.class) {
                if (mInstance == null) {
                    mInstance = new FocusNotificationManager(context);
                }
            }
        }

        return mInstance;
    }

    /**
     * getSystemService is called on the argument here, so a null context throws from getInstance
     * before the mContext null checks in the start and stop methods can apply.
     */
    private FocusNotificationManager(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    public final void startNotification() {
        if (mContext != null) {
            try {
                // Start and stop build the same explicit intent, so stopNotification targets the
                // service that startNotification started.
                Intent intent = new Intent(mContext, FocusNotificationService.class);
                mContext.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Logger4.error("focus", TAG, "Start notification exp");
            }
        }
    }

    public final void stopNotification() {
        if (mContext != null) {
            try {
                Intent intent = new Intent(mContext, FocusNotificationService.class);
                mContext.stopService(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Logger4.error("focus", TAG, "Stop notification exp");
            }
        }
    }
}
