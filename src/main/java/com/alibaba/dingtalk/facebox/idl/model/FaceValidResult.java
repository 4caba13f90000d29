/*
 * Answer fields of a face validation: face links, media id, pass token, reason and result.
 */
package com.alibaba.dingtalk.facebox.idl.model;

public class FaceValidResult {
    public String baseFaceUrl;
    public String faceUrl;
    public String mediaId;
    public String passToken;
    public String reason;
    public Integer resultCode;
}
