package unnamed;

/** Whether the guide to the desktop sync drive is offered (the config's switch, off by default). */
public final class SyncDriveGuideHelper {
    private SyncDriveGuideHelper() {
    }

    public static boolean isEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("f_cspace_sync_drive_guide", false);
    }
}
