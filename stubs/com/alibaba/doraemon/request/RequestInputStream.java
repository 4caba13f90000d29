// Stand-in for the app framework Doraemon's body of a request's response.
package com.alibaba.doraemon.request;

import java.io.ByteArrayInputStream;

public class RequestInputStream extends ByteArrayInputStream {

    private final byte[] mData;

    public RequestInputStream(byte[] data) {
        super(data);
        mData = data;
    }

    /** The body's length in bytes. */
    public int length() {
        return mData.length;
    }

    /** A copy of the whole body. */
    public byte[] toBytes() {
        return mData.clone();
    }
}
