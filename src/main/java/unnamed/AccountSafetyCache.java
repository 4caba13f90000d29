package unnamed;

/** The device-safety setting last fetched or changed, kept for the signed-in account while the app runs. */
public final class AccountSafetyCache {
    private static final AccountSafetyCache INSTANCE = new AccountSafetyCache();

    private long uid;
    private AccountSafetySetting setting;

    private AccountSafetyCache() {
    }

    public static AccountSafetyCache getInstance() {
        return INSTANCE;
    }

    /** The cached setting of the current account; null when none was kept or another account signed in since. */
    public synchronized AccountSafetySetting getSetting() {
        return uid == currentUid() ? setting : null;
    }

    public synchronized void putSetting(AccountSafetySetting setting) {
        this.uid = currentUid();
        this.setting = setting;
    }

    private static long currentUid() {
        return UserAccountManager.getInstance().getCurrentUid();
    }
}
