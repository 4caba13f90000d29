// Stand-in for the app framework Doraemon's call message of the device protocol: target class, method and packed body.
package com.alibaba.doraemon.impl.nfcprotocol;

public class Call {

    private String mClz;
    private String mMethod;
    private byte[] mBody;

    public Call clz(String clz) {
        mClz = clz;
        return this;
    }

    public String clz() {
        return mClz;
    }

    public Call method(String method) {
        mMethod = method;
        return this;
    }

    public String method() {
        return mMethod;
    }

    public Call body(byte[] body) {
        mBody = body;
        return this;
    }

    public byte[] body() {
        return mBody;
    }
}
