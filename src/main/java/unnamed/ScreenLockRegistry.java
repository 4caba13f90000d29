package unnamed;

import android.app.Activity;
import android.util.SparseArray;

/** The screens that take part in the screen lock, by type, and the lock check when one resumes. */
public final class ScreenLockRegistry {
    private static final ScreenLockRegistry INSTANCE = new ScreenLockRegistry();
    private final SparseArray<ScreenLockHelper> helpers = new SparseArray<>();

    private ScreenLockRegistry() {
    }

    public static ScreenLockRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity, int type, ScreenLockHelper helper) {
        if (helper != null) {
            helper.activity = activity;
            helpers.put(type, helper);
        }
    }

    public synchronized void unregister(int type) {
        helpers.remove(type);
    }

    public synchronized ScreenLockHelper get(int type) {
        return helpers.get(type);
    }

    /** A registered screen resumed: it is locked when a lock password is set and the app was away. */
    public synchronized void onResume(Activity activity, int type, boolean fromBackground) {
        ScreenLockHelper helper = helpers.get(type);
        if (helper != null) {
            helper.activity = activity;
            helper.locked = fromBackground && ScreenLockSettings.getInstance().hasLockPassword();
        }
    }
}
