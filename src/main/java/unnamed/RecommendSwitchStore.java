package unnamed;

/**
 * The local copy of the "recommend me to contacts" switch, which the phonebook settings read.
 */
public final class RecommendSwitchStore {
    static final String KEY = "pref_recommend_open_new";

    private RecommendSwitchStore() {
    }

    public static void save(boolean open) {
        DomainPrefs.putBoolean(KEY, open);
    }
}
