/*
 * Holds the mediaId and authMediaId strings of an upload's result.
 */
package com.alibaba.dingtalk.facebox.model;

public class IpcUploadResponse {
    public String authMediaId;
    public String mediaId;
}
