package unnamed;

import com.alibaba.alimei.framework.api.AbsApiImpl;
import com.alibaba.alimei.framework.api.ApiResult;
import com.alibaba.alimei.framework.api.InnerRunnable;
import com.alibaba.alimei.framework.db.HostAuth;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.sdk.api.SettingApi;
import com.alibaba.alimei.sdk.api.impl.SettingApiImpl;

/**
 * The mail SDK's account API: the default account, an account's sign-in token and display name,
 * signing an account out, the settings API of an account and the SDK's event manager.
 */
public final class MailAccountApi extends AbsApiImpl {
    private static final MailAccountApi INSTANCE = new MailAccountApi();

    private MailAccountApi() {
        super(null);
    }

    public static MailAccountApi getInstance() {
        return INSTANCE;
    }

    public static MailAccountApi getAccountApi() {
        return INSTANCE;
    }

    public static MailAccountApi getAccountService() {
        return INSTANCE;
    }

    public static EventCenter getEventManager() {
        return EventCenter.getInstance();
    }

    /** The settings of the account; null names the default account. */
    public static SettingApi getSettingApi(String accountName) {
        return new SettingApiImpl(accountName != null ? accountName : INSTANCE.getDefaultAccountName());
    }

    public String getDefaultAccountName() {
        return AuthStorage.accounts().getDefaultAccountName();
    }

    /** The account's access token, or null when it has no sign-in. */
    public String getAccessToken(String accountName) {
        HostAuth auth = AuthStorage.accounts().getHostAuth(accountName);
        return auth != null ? auth.accessToken : null;
    }

    public void queryAccountByName(final String accountName, ResultCallback<UserAccountModel> callback) {
        executeInAnAsyncTask(new InnerRunnable<UserAccountModel>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                result.result = AuthStorage.accounts().getAccount(accountName);
            }
        }, callback);
    }

    public void updateDisplayName(final String accountName, final String displayName, ResultCallback<Boolean> callback) {
        executeInAnAsyncTask(new InnerRunnable<Boolean>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                if (AuthStorage.accounts().updateNickName(accountName, displayName)) {
                    result.result = Boolean.TRUE;
                } else {
                    result.exception = AlimeiSdkException.buildSdkException(SDKError.AccountNotLogin);
                }
            }
        }, callback);
    }

    /** Signs the account out of this device (its sign-in is dropped). */
    public void removeAccount(final String accountName, ResultCallback<Boolean> callback) {
        executeInAnAsyncTask(new InnerRunnable<Boolean>() {
            @Override
            public void handleExecuteResult(ApiResult result) {
                result.result = Boolean.valueOf(AuthStorage.accounts().removeAccount(accountName));
            }
        }, callback);
    }
}
