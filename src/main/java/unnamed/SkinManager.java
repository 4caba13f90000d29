/*
 * Central skin state, a single instance reached through Holder. It keeps a ViewRegistry of
 * Skinnable views and a ColorConfig of colour strings by key with a parsed-colour cache. Views
 * register and unregister under a lock on the registry list, which ThemeRefreshTask later walks.
 * Colours change only through a ConfigEditor from editConfig: its apply replaces the whole string
 * map and drops the cache, after which getColor parses again lazily.
 */
package unnamed;

import android.text.TextUtils;

import com.pnf.dex2jar4;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理换肤逻辑。
 *
 */
public final class SkinManager {

    private SkinSwitch switches = new SkinSwitch();

    ViewRegistry viewRegistry = new ViewRegistry();
    private ColorConfig colorConfig = new ColorConfig();

    public AtomicBoolean dirty = new AtomicBoolean(false);

    private SkinManager() {

    }

    /**
     * registers a view
     *
     * @param view the view to be registered
     */
    public final void registerView(Skinnable view) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (view != null) {
            ViewRegistry registry = viewRegistry;
            synchronized (registry.views) {
                // A null view is ignored, and the contains check keeps each view in the list at
                // most once at the cost of a linear scan.
                if (!registry.views.contains(view)) {
                    registry.views.add(view);
                }
            }
        }
    }

    /**
     * unregisters a view
     *
     * @param view the view to be unregistered.
     */
    public final void unregisterView(Skinnable view) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (view != null) {
            ViewRegistry registry = viewRegistry;
            synchronized (registry.views) {
                // remove drops the first matching entry, which is the only one because
                // registerView rejects duplicates.
                registry.views.remove(view);
            }
        }
    }

    /**
     * indicates theme changed.
     */
    public final void markDirty() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        dirty.set(true);
    }

    /**
     * @return a ConfigEditor for editing runtime config.
     */
    public final ConfigEditor editConfig() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        return new ConfigEditor(colorConfig);
    }

    /**
     * retrieves color config.
     *
     * @param colorKey
     * @param defaultColor
     * @return the color value parsed.
     */
    public final int getColor(String colorKey, int defaultColor) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // A null or empty key returns defaultColor untouched.
        if (!TextUtils.isEmpty(colorKey)) {
            ColorConfig config = colorConfig;
            Integer cached = config.colorCache.get(colorKey);
            if (cached == null) {
                int parsed = ColorConfig.parseColor(config.strings.get(colorKey), defaultColor);
                // Only results that differ from the default are cached, so a missing key or a
                // string that cannot be parsed is never stored; a string that parses exactly to
                // the default is parsed again on every call.
                if (parsed != defaultColor) {
                    config.colorCache.put(colorKey, parsed);
                }
                defaultColor = parsed;
            } else {
                defaultColor = cached;
            }
        }
        return defaultColor;
    }

    public final boolean isEnabled() {
        return switches.enabled;
    }

    public static final class Holder {
        /**
         * Created when Holder is first initialised, which the JVM does once.
         */
        public static final SkinManager instance = new SkinManager();

        private Holder() {
        }
    }

    /**
     * editor for changing configs.
     */
    public static final class ConfigEditor {
        ColorConfig config;

        /**
         * Filled by putOverride until apply; empty keys and values are skipped, which also keeps
         * nulls out of the ConcurrentHashMap, since it rejects them.
         */
        public HashMap<String, String> overrides;

        ConfigEditor(ColorConfig config) {
            this.config = config;
            overrides = new HashMap<>(8);
        }

        public final ConfigEditor putOverride(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                overrides.put(key, value);
            }
            return this;
        }

        /**
         * Replaces rather than merges: every key not put into this editor is removed, and applying
         * an editor with no overrides empties the config. The cache is cleared so colours parsed
         * from old strings are not returned again.
         */
        public final void apply() {
            dex2jar4.b(dex2jar4.a() ? 1 : 0);
            if (config != null) {
                config.strings.clear();
                config.colorCache.clear();
                if (overrides == null) {
                    config.strings.clear();
                } else {
                    config.strings.putAll(overrides);
                }
                config.colorCache.clear();
            }
        }
    }
}
