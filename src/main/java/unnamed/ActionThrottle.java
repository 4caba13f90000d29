/*
 * Answers whether the public lastTime stamp, in milliseconds, lies less than 300 ms before now;
 * with lastTime at its starting value of -1 the answer is false.
 */
package unnamed;

public final class ActionThrottle {
    private final long maxGap;
    public long lastTime;

    private ActionThrottle(long maxTimeGap) {
        this.lastTime = -1;
        this.maxGap = 300;
    }

    public ActionThrottle() {
        this(300);
    }

    public final boolean isWithinGap() {
        boolean withinGap = false;
        if (this.lastTime > 0) {
            withinGap = System.currentTimeMillis() - this.lastTime < this.maxGap;
        }
        return withinGap;
    }
}
