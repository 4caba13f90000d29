package unnamed;

/** Grouped config switches: the feature switch "group_key", else the caller's default. */
public final class GroupedConfigSwitch {
    private static final GroupedConfigSwitch INSTANCE = new GroupedConfigSwitch();

    private GroupedConfigSwitch() {
    }

    public static GroupedConfigSwitch getInstance() {
        return INSTANCE;
    }

    public static boolean getBoolean(String group, String key, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(group + "_" + key, def);
    }
}
