// Stand-in for the encryption SDK's EncryptParams: which resource (key owner) and app a message is encrypted for.
package com.alibaba.android.encrypt.sdk;

public class EncryptParams {
    public String mEncryptResource;
    public long mEncryptAppId;
    public int mEncryptAppType;
}
