/*
 * Logs, under the space proxy's tag, how clearing every local dentry cache of one account ended;
 * the manager is held only to name its account in the success line.
 */
package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/** Logs how clearAllDentryLocalCache of an account's space cache ended. */
public final class ClearDentryCacheCallback implements ResultCallback<Boolean> {
    final LocalCacheManager manager;

    public ClearDentryCacheCallback(LocalCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Boolean result) {
        // String.valueOf writes a null result as the text null instead of throwing.
        BizLogger.log("CSpace", "CSpaceProxy", AppStringUtils.join("clearAllDentryLocalCache end: ", String.valueOf(result), ", account: ", manager.accountName));
    }

    @Override
    public void onException(AlimeiSdkException exception) {
        BizLogger.log("CSpace", "CSpaceProxy", AppStringUtils.join("clearAllDentryLocalCache failed: ", String.valueOf(exception)));
    }
}
