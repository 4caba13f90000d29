/*
 * A plain holder of an encrypted resource's app id, app type, name and key version, with no
 * behaviour of its own.
 */
package com.alibaba.dingtalk.encryptlib;

public class ExceptionAttachment {
    public Object encryptAppId;
    public Object encryptAppType;
    public String encryptResource;
    public Object keyVersion;

    public ExceptionAttachment() {
    }

    public ExceptionAttachment(String key, long id, int value, int value2) {
    }
}
