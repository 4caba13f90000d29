package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.android.rimet.LauncherApplication;

/**
 * Feature flags of the app's build, held as "true"/"false" string resources, and the named
 * switches of FeatureSwitchManager.
 */
public final class FeatureSwitch {
    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    private FeatureSwitch() {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    /** The flag resource's value; the default when the resource is missing or not a boolean. */
    public static boolean isEnabled(int flagResId, boolean def) {
        Context context = LauncherApplication.getInstance();
        if (context == null) {
            return def;
        }
        try {
            String value = context.getString(flagResId);
            if ("true".equalsIgnoreCase(value)) {
                return true;
            }
            if ("false".equalsIgnoreCase(value)) {
                return false;
            }
        } catch (Resources.NotFoundException e) {
            // no such flag in this build
        }
        return def;
    }

    public boolean isEnabled(String name, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(name, def);
    }

    public static boolean isEnabled() {
        return FeatureSwitchManager.getInstance().isEnabled("preview_read_only_flags", true);
    }

    public static boolean isWeexWelcomeEnabled() {
        return FeatureSwitchManager.getInstance().isEnabled("weex_welcome", false);
    }
}
