/*
 * Answers whether the current moment still falls inside a fixed minimum interval after the last
 * trigger time. Callers store that trigger time in the public field, on the uptimeMillis clock.
 */
package unnamed;

import android.os.SystemClock;

import com.pnf.dex2jar8;

/**
 * 间隔节流器，判断距最近一次触发是否仍在节流间隔之内。
 */
public final class ClickThrottle {
    /**
     * 节流间隔，单位毫秒，默认100毫秒
     */
    private final long minInterval;

    /**
     * 最近触发的时间
     */
    public volatile long lastTriggerTime = 0;

    /**
     * 初始化一个节流器
     * @param interval 节流间隔，单位毫秒
     */
    public ClickThrottle(long interval) {
        this.minInterval = interval;
    }

    /**
     * 初始化一个节流器，使用默认100毫秒节流间隔
     */
    public ClickThrottle() {
        this(100);
    }

    /**
     * 判定是否在间隔之内，如果在间隔之内返回TRUE，否则返回FALSE
     *
     * @return 节流结果
     */
    public boolean isWithinInterval() {
        dex2jar8.record(dex2jar8.isEnabled() ? 1 : 0);
        // A zero time means nothing was triggered yet, so the check returns false until a caller
        // sets one.
        if (lastTriggerTime > 0) {
            // With minInterval 100 and a last trigger at 5000, a check at 5080 gives 80 < 100 and
            // returns true. At 5100 the gap equals the interval and falls through to false.
            if (SystemClock.uptimeMillis() - lastTriggerTime < minInterval) {
                return true;
            }
        }
        return false;
    }
}
