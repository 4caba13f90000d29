package unnamed;

/**
 * Whether the mentions page is showing: while it is, new mentions count as seen.
 */
public final class AtMeUnreadManager {
    private static final AtMeUnreadManager INSTANCE = new AtMeUnreadManager();
    private volatile boolean pageVisible;

    private AtMeUnreadManager() {
    }

    public static AtMeUnreadManager getInstance() {
        return INSTANCE;
    }

    public void setPageVisible(boolean visible) {
        pageVisible = visible;
    }

    public boolean isPageVisible() {
        return pageVisible;
    }
}
