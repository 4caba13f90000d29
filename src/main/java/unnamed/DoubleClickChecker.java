package unnamed;

/** Rejects a second tap that comes while the first is still being handled (lastClickTime set, -1 when done) or within a second. */
public class DoubleClickChecker {
    private static final long INTERVAL_MS = 1000;
    public long lastClickTime = -1;

    public boolean isDoubleClick() {
        return lastClickTime > 0 && System.currentTimeMillis() - lastClickTime < INTERVAL_MS;
    }
}
