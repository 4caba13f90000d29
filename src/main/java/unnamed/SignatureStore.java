/*
 * Reads and writes each account's signature text in the app preferences under KEY_PREFIX plus the
 * account name. Reading passes an empty string as the default for an account with no saved
 * signature.
 */
package unnamed;

/**
 * The mail signature of each account, kept in the app's preferences.
 */
public final class SignatureStore {
    private static final String KEY_PREFIX = "pref_key_mail_signature_";

    private SignatureStore() {
    }

    public static String getSignature(String accountName) {
        return PreferenceStore.getString(AppContextHolder.getInstance().getContext(), KEY_PREFIX + accountName, "");
    }

    public static void saveSignature(String accountName, String signature) {
        PreferenceStore.putString(AppContextHolder.getInstance().getContext(), KEY_PREFIX + accountName, signature);
    }
}
