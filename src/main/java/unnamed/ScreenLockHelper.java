package unnamed;

import android.app.Activity;

/** The screen lock of one screen (its type): whether it must show the lock page when it comes back. */
public final class ScreenLockHelper {
    public Activity activity;
    public final int type;
    public boolean locked;

    public ScreenLockHelper(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void release() {
        ScreenLockRegistry.getInstance().unregister(type);
        activity = null;
    }
}
