// Stand-in for the app framework Doraemon's byte buffer handed out by the pool factory.
package com.alibaba.doraemon.image.memory;

import java.io.Closeable;

public interface PooledByteBuffer extends Closeable {

    int size();

    /** Copies {@code length} bytes from {@code offset} in the buffer into {@code buffer} at {@code bufferOffset}. */
    void read(int offset, byte[] buffer, int bufferOffset, int length);

    byte read(int offset);

    @Override
    void close();
}
