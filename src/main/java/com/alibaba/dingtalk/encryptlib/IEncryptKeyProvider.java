/*
 * Declares how the encryption library obtains keys and resource identity. Encryption keys are
 * fetched by resource and encrypt id. Decryption keys also need a key version and are either
 * returned directly or delivered to a Callback. Further lookups map between resource strings,
 * encrypt ids, app ids and app types.
 */
package com.alibaba.dingtalk.encryptlib;

import com.alibaba.dingtalk.encryptlib.algorithm.EncryptKey;

/**
 * 加密秘钥提供者
 */
public interface IEncryptKeyProvider {
    /**
     * 获取用于加密的密钥
     */
    public EncryptKey getEncryptKeyObject(String resourceId, long encryptId);

    /**
     * 获取用于解密的密钥
     */
    public EncryptKey getDecryptKeyObject(String resourceId, long encryptId, int keyVersion);

    /**
     * 异步获取用于解密的密钥
     */
    public void getDecryptKeyObject(String resourceId, long encryptId, int keyVersion, Callback<EncryptKey> callback);

    public String getResource(long encryptId, String resourceId);

    /**
     * 获取加密资源标识
     */
    public EncryptResource getEncryptResource(String resourceId);

    /**
     * 加密Id
     */
    public long getEncryptAppId(String resource);

    /**
     * 加密类型
     */
    public int getEncryptAppType(String resource, long encryptId);

    public boolean belongResource(String resource);

}
