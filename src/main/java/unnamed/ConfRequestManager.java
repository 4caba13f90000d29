package unnamed;

/** Keeps the settings requests of the conference module from overlapping: one of each kind at a time. */
public final class ConfRequestManager {
    private static final ConfRequestManager INSTANCE = new ConfRequestManager();

    boolean showPagePending;
    boolean graySwitchPending;

    private ConfRequestManager() {
    }

    public static ConfRequestManager getInstance() {
        return INSTANCE;
    }
}
