package unnamed;

import android.content.Context;

/** The session of the user who has just signed in: notes whose it is once sign-in is through. */
public final class SessionInitializer {
    private static final SessionInitializer INSTANCE = new SessionInitializer();
    private volatile long uid;

    private SessionInitializer() {
    }

    public static SessionInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        uid = UserAccountManager.getInstance().getUid();
        ContactLogger.logInfo("SessionInitializer", "session of %s set up", String.valueOf(uid));
    }

    /** The user whose session was last set up. */
    public long getUid() {
        return uid;
    }
}
