package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device facts that go with an attendance check: the phone's maker, model and system version,
 * and whether its location is on.
 */
public final class CheckInfoProvider {
    private static final CheckInfoProvider INSTANCE = new CheckInfoProvider();

    private CheckInfoProvider() {
    }

    public static CheckInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os", "Android " + Build.VERSION.RELEASE);
            info.put("location", LocationState.isEnabled());
        } catch (JSONException e) {
            return "{}";
        }
        return info.toString();
    }
}
