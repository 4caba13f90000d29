package unnamed;

/**
 * Feature configuration of the scan, call and space screens: named switches of
 * FeatureSwitchManager, and the document-lens scan mode.
 */
public final class FeatureConfig {
    private static final FeatureConfig INSTANCE = new FeatureConfig();

    private final DocLensConfig docLensConfig = new DocLensConfig();

    private FeatureConfig() {
    }

    public static FeatureConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String name, boolean def) {
        return FeatureSwitchManager.getInstance().isEnabled(name, def);
    }

    public DocLensConfig getDocLensConfig() {
        return docLensConfig;
    }

    /** Chat files kept in the organisation's space. */
    public static boolean isChatFileEnabled() {
        return FeatureSwitchManager.getInstance().isEnabled("space_chat_file", true);
    }

    /** The document mode of the scanner. */
    public static final class DocLensConfig {
        public boolean isEnabled() {
            return FeatureSwitchManager.getInstance().isEnabled("scan_doc_lens", true);
        }
    }
}
