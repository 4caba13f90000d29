package unnamed;

/** Fingerprint sign-in: the choice to use it belongs to one account, so a new sign-in drops it. */
public final class FingerprintLoginManager {
    static final String PREF_ENABLED = "pref_fingerprint_login_enabled";

    private static final FingerprintLoginManager INSTANCE = new FingerprintLoginManager();

    private FingerprintLoginManager() {
    }

    public static FingerprintLoginManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        PreferenceStore.remove(PREF_ENABLED);
    }
}
