package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;

/** The user's screen-lock settings, read from the cloud settings ("user_settings"). */
public final class ScreenLockSettings {
    private static final ScreenLockSettings INSTANCE = new ScreenLockSettings();

    private ScreenLockSettings() {
    }

    public static ScreenLockSettings getInstance() {
        return INSTANCE;
    }

    public boolean hasLockPassword() {
        return !TextUtils.isEmpty(CloudSettingManager.getInstance().getSetting("user_settings", "lock_password"));
    }

    public void queryLockPassword(Callback<String> callback) {
        query("lock_password", callback);
    }

    /** The lock password, as the main module's lock password manager hands it out. */
    public void getLockPassword(Callback<String> callback) {
        queryLockPassword(callback);
    }

    public void queryLockScreen(Callback<String> callback) {
        query("lock_screen", callback);
    }

    private static void query(String name, Callback<String> callback) {
        if (callback != null) {
            String value = CloudSettingManager.getInstance().getSetting("user_settings", name);
            callback.onSuccess(value == null ? "" : value);
        }
    }
}
