package unnamed;

/** Notes the user who last signed in on this device, and when. */
public final class LoginRecorder {
    private LoginRecorder() {
    }

    public static void recordLogin(long uid) {
        PreferenceStore.putLong("pref_key_last_login_uid", uid);
        PreferenceStore.putLong("pref_key_last_login_time", System.currentTimeMillis());
    }

    public static long getLastLoginUid() {
        return PreferenceStore.getLong("pref_key_last_login_uid", 0L);
    }
}
