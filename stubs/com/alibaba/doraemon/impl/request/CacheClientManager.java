// Stand-in for the app framework Doraemon's registry of request caches.
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.utils.IOUtils;

public class CacheClientManager {

    private static final CacheClientManager INSTANCE = new CacheClientManager();

    private final CacheClient mDefault = new CacheClient() {
        @Override
        public byte[] read(String key) {
            Cache cache = (Cache) Doraemon.getArtifact(Doraemon.ARTIFACT_CACHE);
            CacheEntity entity = cache == null ? null : cache.read(key);
            if (entity == null) {
                return null;
            }
            try {
                return IOUtils.toByteArray(entity.getCacheData());
            } catch (java.io.IOException e) {
                return null;
            }
        }

        @Override
        public boolean write(String key, byte[] data) {
            Cache cache = (Cache) Doraemon.getArtifact(Doraemon.ARTIFACT_CACHE);
            return cache != null && cache.write(key, data, null);
        }
    };

    public static CacheClientManager getInstance() {
        return INSTANCE;
    }

    /** The client over the "CACHE" artifact. */
    public CacheClient getDefaultCacheClient() {
        return mDefault;
    }
}
