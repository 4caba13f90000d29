package unnamed;

/**
 * Drops a second tap that follows the last accepted one too closely; callers stamp lastClickTime when they accept a tap.
 */
public class ClickGuard {
    static final long INTERVAL_MS = 500L;

    public long lastClickTime = -1L;

    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        return lastClickTime > 0 && now - lastClickTime >= 0 && now - lastClickTime < INTERVAL_MS;
    }

    public boolean isGuarded() {
        return isFastClick();
    }
}
