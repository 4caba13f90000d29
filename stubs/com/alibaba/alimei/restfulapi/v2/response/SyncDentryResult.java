// Stand-in for the mail SDK's answer to a cloud-space sync or search request: one page of entries.
package com.alibaba.alimei.restfulapi.v2.response;

import com.alibaba.alimei.restfulapi.v2.data.Dentry;

import java.util.List;

public class SyncDentryResult {
    private boolean success;
    private long errorCode;
    private String errorMessage;
    private List<Dentry> items;
    private String loadMoreId;
    private long total;
    private boolean forceFullSync;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public long getErrorCode() { return errorCode; }
    public void setErrorCode(long errorCode) { this.errorCode = errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public List<Dentry> getItems() { return items; }
    public void setItems(List<Dentry> items) { this.items = items; }
    public String getLoadMoreId() { return loadMoreId; }
    public void setLoadMoreId(String loadMoreId) { this.loadMoreId = loadMoreId; }
    public long getTotal() { return total; }
    public void setTotal(long total) { this.total = total; }
    public boolean isForceFullSync() { return forceFullSync; }
    public void setForceFullSync(boolean forceFullSync) { this.forceFullSync = forceFullSync; }
}
