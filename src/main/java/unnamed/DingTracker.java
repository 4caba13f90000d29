package unnamed;

/** The ding screens' user-action points, kept under the ding domain. */
public final class DingTracker {
    private DingTracker() {
    }

    public static void track(String point) {
        TrackUtil.track("DD", point);
    }
}
