package unnamed;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.api.AbsApiImpl;
import com.alibaba.alimei.framework.api.ApiResult;
import com.alibaba.alimei.framework.api.InnerRunnable;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.restfulapi.auth.AuthInfo;

/**
 * The mail and cloud-space SDK's accounts and sign-ins: the stored accounts, their tokens, the
 * default account and the SDK's event center.
 */
public final class AuthStorage extends AbsApiImpl {
    private static final AuthStorage INSTANCE = new AuthStorage();

    private AuthStorage() {
        super(null);
    }

    public static AuthStorage getInstance() {
        return INSTANCE;
    }

    public static AuthStorage getAccountManager() {
        return INSTANCE;
    }

    public static EventCenter getEventCenter() {
        return EventCenter.getInstance();
    }

    static AccountDatasourceImpl accounts() {
        return FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class);
    }

    /** The stored account of that name, or null when it is not signed in. */
    public UserAccountModel getAccount(String accountName) {
        return accounts().getAccount(accountName);
    }

    /** The account's sign-in with the tokens of authInfo (a new one when none is stored). */
    public Object storeAuth(String accountName, AuthInfo authInfo) {
        HostAuth hostAuth = accounts().getHostAuth(accountName);
        if (hostAuth == null) {
            hostAuth = new HostAuth();
        }
        hostAuth.login = accountName;
        if (authInfo != null) {
            hostAuth.accessToken = authInfo.accessToken;
            hostAuth.refreshToken = authInfo.refreshToken;
            hostAuth.expiredTime = authInfo.expiredTime;
        }
        return hostAuth;
    }

    /** Makes the stored account the default one; AccountNotLogin when it is not stored. */
    public void setDefaultAccount(final String accountName, ResultCallback<Boolean> callback) {
        executeInAnAsyncTask(new InnerRunnable<Boolean>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                if (accounts().setDefaultAccount(accountName)) {
                    result.result = Boolean.TRUE;
                } else {
                    result.exception = AlimeiSdkException.buildSdkException(SDKError.AccountNotLogin);
                }
            }
        }, callback);
    }
}
