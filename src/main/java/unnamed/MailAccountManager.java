package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The mail accounts signed in on this device: the primary one (the default account) and the agent
 * accounts beside it.
 */
public final class MailAccountManager {
    private static final MailAccountManager INSTANCE = new MailAccountManager();

    public static MailAccountManager getInstance() {
        return INSTANCE;
    }

    private AccountDatasourceImpl accounts() {
        return FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class);
    }

    /** Every signed-in mail address, the default one included. */
    public List<String> getLoginMails() {
        return accounts().getAccountNames();
    }

    public boolean hasPrimaryMailAccount() {
        return !TextUtils.isEmpty(getPrimaryMail());
    }

    public String getPrimaryMail() {
        return accounts().getDefaultAccountName();
    }

    /** The first signed-in address that is not the primary one, or null. */
    public String getAgentMail() {
        String primary = getPrimaryMail();
        for (String mail : getLoginMails()) {
            if (!mail.equalsIgnoreCase(primary)) {
                return mail;
            }
        }
        return null;
    }

    /** Hands the admin org list answer (a list of OrgMailStatus) to the screen's callback. */
    public static final class AdminOrgListListener implements MailRpcService.Listener {
        final MailAccountManager manager;
        final AsyncCallback callback;

        public AdminOrgListListener(MailAccountManager manager, AsyncCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public Type getType() {
            return new TypeToken<List<OrgMailStatus>>() { }.getType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(Object result) {
            callback.onDataReceived(result);
        }

        @Override
        public void onException(String code, String reason) {
            callback.onException(code, reason);
        }
    }
}
