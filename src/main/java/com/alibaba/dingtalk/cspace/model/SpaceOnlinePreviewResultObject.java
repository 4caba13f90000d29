/*
 * Holds a preview result's error code and error message as untyped values.
 */
package com.alibaba.dingtalk.cspace.model;

public class SpaceOnlinePreviewResultObject {
    public Object errorCode;
    public Object errorMessage;

    public static SpaceOnlinePreviewResultObject formJsonString(String key) {
        return null;
    }
}
