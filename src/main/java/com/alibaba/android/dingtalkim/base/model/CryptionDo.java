package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * How an encrypted conversation's file is sealed (the key's id and the key), and a file encryption or decryption
 * request: the tenant, the source and target paths, the space file it is, and the status the encryptor sets
 * (0 done).
 */
public class CryptionDo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyId;
    public String key;

    public long tenantId;
    public String srcPath;
    public String dstPath;
    public String spaceId;
    public String fileId;
    public int priority;
    public int appId;
    public String creatorId;
    public int status;

    public CryptionDo() {
    }

    public CryptionDo(long tenantId, String srcPath, String dstPath) {
        this.tenantId = tenantId;
        this.srcPath = srcPath;
        this.dstPath = dstPath;
    }
}
