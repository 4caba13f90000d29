// Stand-in for the app framework Doraemon's factory of pooled buffers.
package com.alibaba.doraemon.image.memory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PoolFactory {

    private static final PoolFactory INSTANCE = new PoolFactory();

    private final PooledByteBufferFactory mByteBufferFactory = new PooledByteBufferFactory();

    public static PoolFactory getInstance() {
        return INSTANCE;
    }

    public PooledByteBufferFactory getPooledByteBufferFactory() {
        return mByteBufferFactory;
    }

    /** Makes buffers that hold a stream's bytes. */
    public static class PooledByteBufferFactory {

        public PooledByteBuffer newByteBuffer(InputStream in) throws IOException {
            return newByteBuffer(in, 16 * 1024);
        }

        /** A buffer with everything {@code in} holds; {@code initialCapacity} is a size hint. */
        public PooledByteBuffer newByteBuffer(InputStream in, int initialCapacity) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(initialCapacity, 32));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return newByteBuffer(out.toByteArray());
        }

        public PooledByteBuffer newByteBuffer(final byte[] bytes) {
            return new PooledByteBuffer() {
                private boolean mClosed;

                @Override
                public int size() {
                    check();
                    return bytes.length;
                }

                @Override
                public void read(int offset, byte[] buffer, int bufferOffset, int length) {
                    check();
                    System.arraycopy(bytes, offset, buffer, bufferOffset, length);
                }

                @Override
                public byte read(int offset) {
                    check();
                    return bytes[offset];
                }

                @Override
                public void close() {
                    mClosed = true;
                }

                private void check() {
                    if (mClosed) {
                        throw new IllegalStateException("buffer closed");
                    }
                }
            };
        }
    }
}
