package unnamed;

/** Whether the new cloud-space entry may be shown (the config's switch, on by default). */
public final class SpaceFeatureSwitch {
    private SpaceFeatureSwitch() {
    }

    public static boolean isEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("f_cspace_new_entry", true);
    }
}
