/*
 * A single shared instance passes each boolean or string read and write straight to
 * PreferenceStore under the caller's key. It keeps no state of its own.
 */
package unnamed;

/** The app's own settings (such as the check-in reminder's), kept in the app's preferences. */
public final class SettingsStore {
    /**
     * Created when the class loads; the private constructor leaves this as the only instance.
     */
    private static final SettingsStore INSTANCE = new SettingsStore();

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceStore.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        PreferenceStore.putBoolean(key, value);
    }

    public String getString(String key, String defaultValue) {
        return PreferenceStore.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        PreferenceStore.putString(key, value);
    }
}
