package unnamed;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/** What a sign-in tells the server about the client: the app, its version, the system and device. */
public final class ClientInfoProvider {
    private ClientInfoProvider() {
    }

    public static Map<String, String> get() {
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("app", AppContextHolder.getContext().getPackageName());
        info.put("version", AppUtils.getVersionName(AppContextHolder.getContext()));
        info.put("os", "Android " + Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        info.put("deviceId", AppUtils.getDeviceId());
        return info;
    }
}
