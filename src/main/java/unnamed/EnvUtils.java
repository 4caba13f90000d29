package unnamed;

/** Whether group spaces restrict what read-only members may send (the config's switch, on by default). */
public final class EnvUtils {
    private EnvUtils() {
    }

    public static boolean isGroupRestrictionEnabled() {
        return SwitchConfigManager.getInstance().getBoolean("f_cspace_group_restriction", true);
    }
}
