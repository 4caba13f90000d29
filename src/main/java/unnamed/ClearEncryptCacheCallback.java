/*
 * Logs, under the same tag, how clearing every encrypted local dentry cache of one account ended,
 * naming the manager's account when it succeeds.
 */
package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/** Logs how clearAllEncryptDentryLocalCache of an account's space cache ended. */
public final class ClearEncryptCacheCallback implements ResultCallback<Boolean> {
    final LocalCacheManager manager;

    public ClearEncryptCacheCallback(LocalCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Boolean result) {
        BizLogger.log("CSpace", "CSpaceProxy", AppStringUtils.join("clearAllEncryptDentryLocalCache end: ", String.valueOf(result), ", account: ", manager.accountName));
    }

    @Override
    public void onException(AlimeiSdkException exception) {
        // The failure line carries only the exception's text, not the account.
        BizLogger.log("CSpace", "CSpaceProxy", AppStringUtils.join("clearAllEncryptDentryLocalCache failed: ", String.valueOf(exception)));
    }
}
