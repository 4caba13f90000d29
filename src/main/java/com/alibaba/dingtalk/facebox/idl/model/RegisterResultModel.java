/*
 * Answer fields of a face registration: face link, reason and result code.
 */
package com.alibaba.dingtalk.facebox.idl.model;

public class RegisterResultModel {
    public String faceUrl;
    public String reason;
    public Integer resultCode;
}
