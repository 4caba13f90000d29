package unnamed;

/** Whether the account is signed in: set by login and logout, read by whoever needs to know. */
public final class AccountStateManager {
    public static final int STATE_LOGOUT = 0;
    public static final int STATE_LOGIN = 1;

    private static final AccountStateManager INSTANCE = new AccountStateManager();

    private volatile int state = STATE_LOGOUT;

    private AccountStateManager() {
    }

    public static AccountStateManager getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isLogin() {
        return state == STATE_LOGIN;
    }
}
