package unnamed;

import com.alibaba.wukong.auth.AuthService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM session of the signed-in account: its open id (the IM's id of the user) and uid, read
 * from the IM's sign-in, and a worker for the session's background jobs.
 */
public final class AccountSession {
    private static final AccountSession INSTANCE = new AccountSession();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static volatile long uid;

    private AccountSession() {
    }

    public static AccountSession getInstance() {
        return INSTANCE;
    }

    /** Reads the session again: the uid of the account signed in now. */
    public static void refresh() {
        long openId = AuthService.getInstance().getOpenId();
        uid = openId > 0L ? openId : UserAccountManager.getInstance().getCurrentUid();
    }

    /** The uid as of the last {@link #refresh()} (read then if it never ran). */
    public static long getUid() {
        if (uid <= 0L) {
            refresh();
        }
        return uid;
    }

    public static long getOpenId() {
        return AuthService.getInstance().getOpenId();
    }

    /** Whether the user has a paid membership: the account holds none in this app. */
    public static boolean isVip() {
        return false;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
