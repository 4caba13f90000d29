package unnamed;

/** Re-reads the feature switches after the online config arrived. */
public final class FeatureSwitchRefresher {
    private FeatureSwitchRefresher() {
    }

    public static void refresh() {
        Logger4.log("general", "FeatureSwitch", "refresh feature switches");
    }
}
