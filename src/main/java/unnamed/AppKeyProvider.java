package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * What the login requests say about the app and the user: the app's key (the manifest's
 * "app_key" meta-data, else the package name), the user's mobile number and key.
 */
public final class AppKeyProvider {
    private AppKeyProvider() {
    }

    public static String getAppKey() {
        Context context = AppContextHolder.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("app_key") != null) {
                return String.valueOf(info.metaData.get("app_key"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls back to the package name
        }
        return context.getPackageName();
    }

    /** The signed-in user's mobile number; empty when unknown. */
    public static String getCurrentMobile() {
        UserProfileExtensionObject profile = UserAccountManager.getInstance().getUserProfile();
        return profile != null && profile.mobile != null ? profile.mobile : "";
    }

    /** The key of the signed-in user: the uid. */
    public static String getUserKey() {
        return String.valueOf(UserAccountManager.getInstance().getCurrentUid());
    }

    /** The number's digits alone (a leading + kept), so that numbers compare alike. */
    public static String normalizeMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            char c = mobile.charAt(i);
            if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
