package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.rimet.LauncherApplication;

/**
 * The app's named feature switches, kept in the app's shared preferences ("feature_switches"). A
 * switch that was never set reads as the caller's default; a query by callback answers the stored
 * value, or null when there is none.
 */
public final class FeatureSwitchManager {
    static final String PREFS = "feature_switches";
    private static final FeatureSwitchManager INSTANCE = new FeatureSwitchManager();

    private FeatureSwitchManager() {
    }

    public static FeatureSwitchManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        Context context = LauncherApplication.getInstance();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isEnabled(String name, boolean def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getBoolean(name, def);
    }

    public boolean getBoolean(String name, boolean def) {
        return isEnabled(name, def);
    }

    public boolean isOn(String name, boolean def) {
        return isEnabled(name, def);
    }

    public boolean isSwitchOn(String name, boolean def) {
        return isEnabled(name, def);
    }

    /** Answers the switch's stored value, null when it was never set. */
    public void querySwitch(String name, AsyncCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        SharedPreferences p = prefs();
        callback.onDataReceived(p != null && p.contains(name) ? Boolean.valueOf(p.getBoolean(name, false)) : null);
    }

    public void registerCallback(String name, AsyncCallback<Boolean> callback) {
        querySwitch(name, callback);
    }
}
