package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.rimet.LauncherApplication;

import java.util.Locale;
import java.util.UUID;

/**
 * The id of this installation (made once and kept in the app's shared preferences), the device's
 * language, and the forms in which a phone number may leave the app: masked for display and
 * digested for analytics.
 */
public final class DeviceIdProvider {
    private static final String PREFS = "device_id";
    private static final String KEY = "device_id";

    private DeviceIdProvider() {
    }

    public static synchronized String getDeviceId(Context context) {
        Context c = context != null ? context : LauncherApplication.getInstance();
        SharedPreferences prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }

    public static String getDeviceId() {
        return getDeviceId(null);
    }

    public static String getId() {
        return getDeviceId(null);
    }

    public static String getContextId(Context context) {
        return getDeviceId(context);
    }

    /** The device's language as a BCP 47 tag, e.g. "zh-CN". */
    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The number's MD5, so that analytics never get the number itself. */
    public static String encode(String phone) {
        return phone == null ? null : HashUtils.hash(phone);
    }

    /** The number with all but its first three and last four digits starred. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() <= 7) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(phone.length() - 4)).toString();
    }
}
