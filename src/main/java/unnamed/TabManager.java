package unnamed;

/** Which category tab (0, 1, 2) of the conversation list is selected. */
public final class TabManager {
    private static final TabManager INSTANCE = new TabManager();
    public volatile int selectedTab;

    private TabManager() {
    }

    public static TabManager getInstance() {
        return INSTANCE;
    }

    public void selectTab(int tab) {
        this.selectedTab = tab;
    }
}
