package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;

/**
 * Questions the mail screens ask about the signed-in mail accounts.
 */
public final class MailLoginHelper {
    private MailLoginHelper() {
    }

    /** Whether the account is the default (main) mail account of this device. */
    public static boolean isMainAccount(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return false;
        }
        String main = FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class).getDefaultAccountName();
        return accountName.equalsIgnoreCase(main);
    }
}
