// Stand-in for the user-tracking SDK's UTPageHitHelper: remembers the last page's spm url.
package com.ut.mini;

public final class UTPageHitHelper {

    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    private volatile String lastCacheKeySpmUrl;

    private UTPageHitHelper() {
    }

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public void setLastCacheKeySpmUrl(String spmUrl) {
        this.lastCacheKeySpmUrl = spmUrl;
    }
}
