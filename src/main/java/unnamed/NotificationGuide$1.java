package unnamed;

import android.app.Activity;

/**
 * Checks whether the push connection's heartbeat keeps up on this phone (its vendor may stop the app in
 * the background); the listener hears whether the user must change a setting.
 */
public final class NotificationGuide$1 implements Runnable {
    final Activity activity;
    final CheckHelper.ResultListener listener;

    public NotificationGuide$1(Activity activity, CheckHelper.ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        boolean needUpdate = !PreferenceStore.getBoolean(this.activity, "pref_heartbeat_ok", true);
        if (this.listener != null) {
            this.listener.onResult(needUpdate);
        }
    }
}
