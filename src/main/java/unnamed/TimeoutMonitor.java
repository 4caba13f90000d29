package unnamed;

import android.app.ActivityManager;
import android.os.SystemClock;

/**
 * Watches a long-running request: start() marks its beginning, report() says that an answer came.
 * An answer later than the limit calls onTimeout(); an answer while the app is in the background
 * calls onBackground(). A startTime of -1 means nothing is being watched.
 */
public abstract class TimeoutMonitor {
    /** The longest an answer may take, in milliseconds. */
    public static final long LIMIT_MILLIS = 20000L;

    public long startTime = -1;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void report(String tag) {
        if (startTime < 0) {
            return;
        }
        if (SystemClock.elapsedRealtime() - startTime > LIMIT_MILLIS) {
            onTimeout(tag);
        }
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            onBackground(tag);
        }
    }

    protected abstract void onTimeout(String message);

    protected abstract void onBackground(String message);
}
