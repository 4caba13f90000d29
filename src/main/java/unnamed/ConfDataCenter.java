/*
 * A process-wide singleton whose public confOngoing flag, set from outside, is the answer that all
 * three queries return.
 */
package unnamed;

/** The phone conference: whether one runs here. */
public final class ConfDataCenter {
    private static final ConfDataCenter INSTANCE = new ConfDataCenter();

    public boolean confOngoing;

    private ConfDataCenter() {
    }

    public static ConfDataCenter getInstance() {
        return INSTANCE;
    }

    public boolean isConfOngoing() {
        return confOngoing;
    }

    public boolean isActive() {
        return confOngoing;
    }

    public boolean isBusy() {
        return confOngoing;
    }
}
