/*
 * Process-wide holder of the latest user settings. update replaces the stored object, and get
 * returns it, or null before the first update.
 */
package unnamed;

/** Keeps the last user settings fetched after sign-in. */
public final class UserSettingCache {
    private static final UserSettingCache INSTANCE = new UserSettingCache();

    /**
     * Volatile, so a value set on one thread is seen by readers on other threads.
     */
    private volatile UserSettingObject setting;

    private UserSettingCache() {
    }

    public static UserSettingCache getInstance() {
        return INSTANCE;
    }

    public void update(UserSettingObject setting) {
        this.setting = setting;
    }

    public UserSettingObject get() {
        return setting;
    }
}
