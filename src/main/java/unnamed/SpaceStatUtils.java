package unnamed;

/** Counts the cloud-space file actions the user takes. */
public final class SpaceStatUtils {
    private SpaceStatUtils() {
    }

    public static void trackAction(String page, String action) {
        CallbackProxyFactory.getTracker().ctrlClicked(page == null ? "CSpace" : page, "cspace_action_" + action, null);
    }
}
