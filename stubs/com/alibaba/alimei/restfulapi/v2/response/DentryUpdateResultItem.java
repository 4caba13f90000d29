// Stand-in for the mail SDK's answer for one entry of a cloud-space update request.
package com.alibaba.alimei.restfulapi.v2.response;

import com.alibaba.alimei.restfulapi.v2.data.Dentry;

public class DentryUpdateResultItem {
    private boolean success;
    private long errorCode;
    private String errorMessage;
    private Dentry value;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public long getErrorCode() { return errorCode; }
    public void setErrorCode(long errorCode) { this.errorCode = errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public Dentry getValue() { return value; }
    public void setValue(Dentry value) { this.value = value; }
}
