package unnamed;

import android.text.TextUtils;

/**
 * The payment account entry of the account-safety screen: shown while its config switch is on; bound
 * when the red-packets module has stored a bound account; a tap opens the account page or, failing
 * that switch, the bind page.
 */
public final class AlipayBindConfig {
    private AlipayBindConfig() {
    }

    public static boolean isEntryVisible() {
        return SwitchConfigManager.getInstance().getBoolean("f_account_safe_alipay_entry", true);
    }

    public static boolean isBound() {
        return !TextUtils.isEmpty(AlipayAccountStore.getBoundAlipay());
    }

    public static boolean useAccountPage() {
        return SwitchConfigManager.getInstance().getBoolean("f_account_safe_alipay_account_page", false);
    }

    public static boolean useBindPage() {
        return SwitchConfigManager.getInstance().getBoolean("f_account_safe_alipay_bind_page", true);
    }
}
