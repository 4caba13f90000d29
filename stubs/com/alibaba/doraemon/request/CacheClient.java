// Stand-in for the app framework Doraemon's store that a request keeps its downloaded bodies in.
package com.alibaba.doraemon.request;

public interface CacheClient {

    /** The body stored under {@code key}; null when there is none. */
    byte[] read(String key);

    /** Stores {@code data} under {@code key}. */
    boolean write(String key, byte[] data);
}
