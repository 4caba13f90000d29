package unnamed;

/** Takes the group call page's settings into the settings manager. */
public final class ShowPageCallback {
    private final ConfSettingsManager settingsManager;

    public ShowPageCallback(ConfSettingsManager settingsManager) {
        this.settingsManager = settingsManager;
    }

    public void onPageInfo(GroupPageInfo info) {
        if (info != null) {
            settingsManager.setGroupPageInfo(info);
        }
    }
}
