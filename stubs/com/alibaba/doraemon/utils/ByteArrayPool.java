// Stand-in for the app framework Doraemon's pool of reusable byte buffers.
package com.alibaba.doraemon.utils;

import java.util.ArrayList;
import java.util.List;

public class ByteArrayPool {

    private static final int MAX_POOLED = 8;
    private static final List<byte[]> POOL = new ArrayList<>();

    /** A buffer of at least {@code size} bytes, pooled if one is free. */
    public static byte[] getBuf(int size) {
        synchronized (POOL) {
            for (int i = 0; i < POOL.size(); i++) {
                if (POOL.get(i).length >= size) {
                    return POOL.remove(i);
                }
            }
        }
        return new byte[size];
    }

    /** Hands a buffer back for reuse. */
    public static void returnBuf(byte[] buf) {
        if (buf == null) {
            return;
        }
        synchronized (POOL) {
            if (POOL.size() < MAX_POOLED) {
                POOL.add(buf);
            }
        }
    }
}
