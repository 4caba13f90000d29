package unnamed;

import android.content.Context;

/** Work that follows a sign-in once per process: notes that this device has signed in before. */
public final class LoginInitializer {
    private static final LoginInitializer INSTANCE = new LoginInitializer();

    private LoginInitializer() {
    }

    public static LoginInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The flag read by LoginUtils.hasEverLoggedIn.
        PreferenceStore.putBoolean(context, "pre_key_ever_login_flag", true);
    }
}
