/*
 * Keeps each organisation's theme config as a JSON string in the preferences, under KEY_PREFIX
 * plus the org id, and holds the current organisation's parsed colours in memory. applyTheme
 * merges the package fields into the stored JSON. loadTheme turns that JSON's "colors" object into
 * the key-to-colour map; it runs directly, after applyTheme for the current organisation, or
 * delayed on the main thread through refreshTheme. getColor, applyBackground and applyTextColor
 * read only that map, so a stored change reaches views only after a load.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The organisations' themes as the org config push gives them (the theme package's address, md5
 * and priority, and any colours by key: "org_color", the face-check screen's parts, ...), kept in
 * the preferences as JSON. Views take the current organisation's colours; without a theme they keep
 * their own.
 */
public final class ThemeManager {
    /**
     * Keys looked up in the "colors" object; a key missing there leaves the view's own colour
     * untouched.
     */
    public static final String TITLE_BAR_THEME = "title_bar";
    public static final String PANEL_THEME = "panel";
    public static final String BUTTON_THEME = "button";
    public static final String RESULT_TEXT_THEME = "result_text";
    public static final String DETECT_TITLE_THEME = "detect_title";
    public static final String DETECT_TIP_THEME = "detect_tip";

    static final String KEY_PREFIX = "pref_theme_config_";

    /** The one instance. */
    public static final class Holder {
        /**
         * Created on first access to Holder, which the JVM's class initialisation makes happen
         * once.
         */
        public static final ThemeManager INSTANCE = new ThemeManager();

        private Holder() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only ever replaced whole and never changed in place, so volatile lets readers on other
     * threads see either the old map or the new one complete.
     */
    private volatile Map<String, Integer> colors = Collections.emptyMap();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return Holder.INSTANCE;
    }

    public static long getCurrentOrgId() {
        return OrgManager.getInstance().getCurrentOrgId();
    }

    /** Keeps the organisation's theme package: its address (a media id), md5 and priority. */
    public void applyTheme(long orgId, String mediaId, String md5, long priority) {
        // Starting from the stored JSON keeps any other keys, such as "colors", next to the new
        // package fields; a missing or corrupt entry starts from an empty object.
        JSONObject config = storedConfig(orgId);
        try {
            config.put("url", mediaId);
            config.put("md5", md5);
            config.put("priority", priority);
        } catch (JSONException e) {
            return;
        }
        PreferenceStore.putString(KEY_PREFIX + orgId, config.toString());
        // Only a change to the current organisation reaches the in-memory colours; another
        // organisation's theme is read when loadTheme runs while it is current.
        if (orgId == getCurrentOrgId()) {
            loadTheme();
        }
    }

    private static JSONObject storedConfig(long orgId) {
        String json = PreferenceStore.getString(KEY_PREFIX + orgId);
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void clearTheme(long orgId) {
        PreferenceStore.remove(KEY_PREFIX + orgId);
        if (orgId == getCurrentOrgId()) {
            colors = Collections.emptyMap();
        }
    }

    /** True when the organisation has a theme package. */
    public boolean hasThemeConfig(long orgId) {
        String json = PreferenceStore.getString(KEY_PREFIX + orgId);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject config = new JSONObject(json);
            // optString gives "" for a missing key, so both the address and the md5 must be
            // present and non-empty.
            return !TextUtils.isEmpty(config.optString("url")) && !TextUtils.isEmpty(config.optString("md5"));
        } catch (JSONException e) {
            return false;
        }
    }

    /** Reads the current organisation's theme again. */
    public void loadTheme() {
        colors = parse(PreferenceStore.getString(KEY_PREFIX + getCurrentOrgId()));
    }

    /** Reads the theme again after delayMillis. */
    public void refreshTheme(long delayMillis) {
        // Runs on the main looper; a negative delay is clamped to 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTheme();
            }
        }, Math.max(0L, delayMillis));
    }

    public int getColor(String key, int defaultColor) {
        Integer color = colors.get(key);
        return color != null ? color : defaultColor;
    }

    public void applyBackground(View view, String key) {
        Integer color = colors.get(key);
        if (view != null && color != null) {
            view.setBackgroundColor(color);
        }
    }

    public void applyTextColor(TextView view, String key) {
        Integer color = colors.get(key);
        if (view != null && color != null) {
            view.setTextColor(color);
        }
    }

    /**
     * Example: {"colors":{"button":"#FF0000","panel":"blue-ish"}} gives {button=0xFFFF0000}, and
     * the unparseable panel value is dropped. Text that fails to parse as JSON gives an empty map,
     * and an object without "colors" gives an empty map too.
     */
    static Map<String, Integer> parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyMap();
        }
        Map<String, Integer> parsed = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json).optJSONObject("colors");
            if (object == null) {
                return parsed;
            }
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    parsed.put(key, Color.parseColor(object.getString(key)));
                } catch (IllegalArgumentException e) {
                    // not a colour: left out
                }
            }
        } catch (JSONException e) {
            return Collections.emptyMap();
        }
        return parsed;
    }
}
