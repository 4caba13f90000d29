package unnamed;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

/**
 * Reads a corp's PSK from the secure store (off the main thread), then hands it to the callback on
 * the main thread; a PSK that is found goes into the storage's memory cache too.
 */
final class PskLoadTask implements Runnable {
    final AlphaStorage storage;
    final String corpId;
    final ResultCallback3 callback;
    final String storageKey;

    PskLoadTask(AlphaStorage storage, String corpId, ResultCallback3 callback, String storageKey) {
        this.storage = storage;
        this.corpId = corpId;
        this.callback = callback;
        this.storageKey = storageKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        String psk = null;
        IDynamicDataStoreComponent ddsComp = SecurityGuardManager.getInstance(storage.context).getDynamicDataStoreComp();
        if (ddsComp == null) {
            AlphaLogger.logMessage("AlphaStorage", "ddsComp is null when getPsk");
        } else {
            psk = ddsComp.getString(storageKey);
        }
        storage.getPsk(corpId, psk, callback, true);
    }
}
