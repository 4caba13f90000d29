package unnamed;

import android.content.Context;

/** What the sign-up left for the signed-in user: whether a password must still be set. */
public final class SignUpStore {
    private static SignUpStore instance;
    public final Context context;
    public boolean needPwdInit;

    private SignUpStore(Context context) {
        this.context = context;
    }

    public static synchronized SignUpStore getInstance(Context context) {
        if (instance == null) {
            instance = new SignUpStore(context);
        }
        return instance;
    }
}
