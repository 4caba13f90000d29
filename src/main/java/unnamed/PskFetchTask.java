/*
 * Reads a company's PSK from the SecurityGuard dynamic data store under the storage key it was
 * given and passes the result to AlphaStorage.getPsk, which delivers it on the main thread. A PSK
 * that is found is also cached in pskMap. When the store component is missing, the callback gets
 * null and nothing is cached.
 */
package unnamed;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

/**
 * 从SecurityGuard存储中读取psk信息
 */
public final class PskFetchTask implements Runnable {
    final AlphaStorage storage;
    final String corpId;
    final ResultCallback3 callback;
    final String storageKey;

    public PskFetchTask(AlphaStorage storage, String corpId, ResultCallback3 callback, String storageKey) {
        this.storage = storage;
        this.corpId = corpId;
        this.callback = callback;
        this.storageKey = storageKey;
    }

    @Override
    public final void run() {
        SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(storage.context);
        IDynamicDataStoreComponent ddsComp = sgMgr.getDynamicDataStoreComp();
        if (ddsComp == null) {
            AlphaLogger.logMessage("AlphaStorage", "ddsComp is null when getPsk");
            storage.getPsk(corpId, null, callback, false);
            return;
        }
        String psk = ddsComp.getString(storageKey);
        storage.getPsk(corpId, psk, callback, true);
    }
}
