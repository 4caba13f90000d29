// Stand-in for the app framework Doraemon's cache of downloaded audio, kept apart from the other caches.
package com.alibaba.doraemon.impl.audio;

import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.utils.IOUtils;

public class AudioCache implements CacheClient {

    private static final Cache CACHE = new Cache("doraemon_audio");

    @Override
    public byte[] read(String key) {
        CacheEntity entity = CACHE.read(key);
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
        return CACHE.write(key, data, null);
    }
}
