// Stand-in for the app framework Doraemon's cache entry: the stored bytes of one key.
package com.alibaba.doraemon.cache;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class CacheEntity {

    private final String mKey;
    private final byte[] mData;

    public CacheEntity(String key, byte[] data) {
        mKey = key;
        mData = data;
    }

    public String getKey() {
        return mKey;
    }

    /** A new stream over the stored bytes. */
    public InputStream getCacheData() {
        return new ByteArrayInputStream(mData);
    }

    public long length() {
        return mData.length;
    }
}
