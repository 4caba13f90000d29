package com.alibaba.android.rimet;

import java.util.Locale;

import unnamed.CloudSettingManager;
import unnamed.Logger4;
import unnamed.ScreenLockRegistry;

/** The app's context as the home screen uses it: the locale in the cloud settings, the account, the screen lock. */
public abstract class RimetDDContext {
    /** Saves the app's language in the user's cloud settings, unless it is already there (or when forced). */
    public void updateLocaleInCloudSetting(Locale locale, boolean force) {
        if (locale == null) {
            return;
        }
        String value = locale.toString();
        CloudSettingManager manager = CloudSettingManager.getInstance();
        if (force || !value.equals(manager.getSetting("user_settings", "locale"))) {
            manager.setSetting("user_settings", "locale", value, null);
        }
    }

    public void updateUserAccount() {
        Logger4.log("user", "RimetDDContext", "update user account");
    }

    public ScreenLockRegistry getScreenLockWatcher() {
        return ScreenLockRegistry.getInstance();
    }
}
