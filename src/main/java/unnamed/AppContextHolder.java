package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;
import com.alibaba.android.rimet.LauncherApplication;
import com.alibaba.android.track.TrackInterface;
import com.google.gson.Gson;

import java.io.File;
import java.util.Locale;

/**
 * The app's context: the Application, and the runtime that the modules share (the signed-in
 * account, the Gson instance, the locale, the front/back state, login and logout). The runtime
 * stands under several field names, as its callers name it.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public final Runtime runtime = new Runtime();
    public final Runtime userContext = runtime;
    public final Runtime currentUser = runtime;
    public final Runtime accountManager = runtime;
    public final Runtime accountContext = runtime;
    public final Runtime userSession = runtime;
    public final Runtime account = runtime;
    public final Runtime session = runtime;
    public final Runtime accountService = runtime;
    public final Runtime currentUserContext = runtime;
    public final Runtime accountProvider = runtime;
    public final Runtime userInfo = runtime;
    public final Runtime config = runtime;
    public final Runtime ddContext = runtime;
    public final Runtime gsonProvider = runtime;
    public final Runtime jsonHolder = runtime;
    public final Runtime gsonHolder = runtime;
    public final Runtime appComponent = runtime;
    public final Runtime appContext = runtime;
    public final Runtime appInterface = runtime;
    public final Runtime loginHandler = runtime;
    public final Runtime accountHelper = runtime;
    public final Runtime appConfig = runtime;
    public final Runtime localeManager = runtime;
    public final Runtime errorTranslator = runtime;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static AppContextHolder get() {
        return INSTANCE;
    }

    /** Applies the saved language to the app's resources; safe to call more than once. */
    public static void init() {
        if (LauncherApplication.getInstance() != null) {
            INSTANCE.runtime.setLocale();
        }
    }

    /** The app's context: the Application itself. */
    public static Application getContext() {
        return LauncherApplication.getInstance();
    }

    private static final FeatureSwitches FEATURE_SWITCHES = new FeatureSwitches();

    /** The feature switches of the base screens. */
    public static FeatureSwitches getFeatureSwitches() {
        return FEATURE_SWITCHES;
    }

    public Application getApplication() {
        return LauncherApplication.getInstance();
    }

    public Context getAppContext() {
        return getContext();
    }

    public Context getApplicationContext() {
        return getContext();
    }

    public Context userContext() {
        return getContext();
    }

    /** The runtime of the app that the modules share. */
    public static final class Runtime extends com.alibaba.android.rimet.RimetDDContext {
        private static final String PREFS = "app_runtime";
        private static final String KEY_LANGUAGE = "language";
        private static final String KEY_QUOTA_UID = "quota_uid";

        private final Gson gson = new Gson();
        private volatile boolean appFront;

        Runtime() {
        }

        private SharedPreferences prefs() {
            return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public long getCurrentUid() {
            return UserAccountManager.getInstance().getCurrentUid();
        }

        public Gson getGson() {
            return gson;
        }

        public boolean isLogin() {
            return UserAccountManager.getInstance().isLoggedIn();
        }

        /** The chosen language (a BCP 47 tag in the preferences), else the system's. */
        public Locale getLocale() {
            String tag = prefs().getString(KEY_LANGUAGE, null);
            return TextUtils.isEmpty(tag) ? Locale.getDefault() : Locale.forLanguageTag(tag);
        }

        /** Saves the language that the app uses from now on, and applies it. */
        public void setLocale(Locale locale) {
            prefs().edit().putString(KEY_LANGUAGE, locale != null ? locale.toLanguageTag() : null).apply();
            setLocale();
        }

        /** Applies the chosen language to the app's resources. */
        @SuppressWarnings("deprecation")
        public void setLocale() {
            Resources resources = getContext().getResources();
            Configuration configuration = resources.getConfiguration();
            Locale locale = getLocale();
            if (!locale.equals(configuration.locale)) {
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }

        public void setAppFront() {
            appFront = true;
        }

        public void setAppBack() {
            appFront = false;
        }

        public boolean isAppFront() {
            return appFront;
        }

        /** The quota center counts for this uid from now on. */
        public void updateQuotaCenter(long uid) {
            prefs().edit().putLong(KEY_QUOTA_UID, uid).apply();
        }

        public long getQuotaUid() {
            return prefs().getLong(KEY_QUOTA_UID, 0L);
        }

        /** Login finished: the account is marked signed in, the app is in front and the modules hear of it. */
        public void loginSuccess() {
            AccountStateManager.getInstance().setState(AccountStateManager.STATE_LOGIN);
            appFront = true;
            TrackInterface.getInterfaceImpl().loginSuccess(getContext());
            DoorGuardInterface.getInterfaceImpl().onLogin();
            CSpaceSdk.notifyAccountChanged(AccountUtils.getCurrentAccountId());
        }

        /** Signs the user out (the local session, as LoginUtils clears it), drops the local cache and opens the login screen. */
        public void logout(Activity activity) {
            LoginUtils.logout();
            TrackInterface.getInterfaceImpl().onLogout();
            DoorGuardInterface.getInterfaceImpl().onLogout();
            CSpaceSdk.notifyAccountChanged(null);
            // The live module closes its live and player when it hears the user sign out.
            getContext().sendBroadcast(new Intent("com.workapp.user.logout").setPackage(getContext().getPackageName()));
            clearLocalCache();
            if (activity != null) {
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                activity.finish();
            }
        }

        /** Deletes the files of the app's cache folder. */
        public void clearLocalCache() {
            deleteChildren(getContext().getCacheDir());
        }

        private static void deleteChildren(File dir) {
            File[] files = dir != null ? dir.listFiles() : null;
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteChildren(file);
                }
                file.delete();
            }
        }

        /** The runtime registers no account receiver of its own: there is nothing to remove. */
        public void unRegisterAccountReceiver() {
        }

        /** The user agent of the app's web requests: package, version, system and device. */
        public String getWKUserAgent() {
            Context context = getContext();
            String version = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
            } catch (Exception e) {
                // no version known
            }
            return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }

        /** The message to show for a server error: its reason, else the generic one. */
        public String translate(String code, String reason) {
            if (!TextUtils.isEmpty(reason)) {
                return reason;
            }
            return getContext().getString(R.string.server_down);
        }
    }
}
