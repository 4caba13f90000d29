// Stand-in for the mail SDK's cloud-space sync or search request: the space, the data scope and its query.
package com.alibaba.alimei.restfulapi.v2.request;

public class SyncDentryRequest {
    private String spaceId;
    private int dataScope;
    private String scopeId;
    private SyncQueryParam queryParam;

    public String getSpaceId() { return spaceId; }
    public void setSpaceId(String spaceId) { this.spaceId = spaceId; }
    public int getDataScope() { return dataScope; }
    public void setDataScope(int dataScope) { this.dataScope = dataScope; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public SyncQueryParam getQueryParam() { return queryParam; }
    public void setQueryParam(SyncQueryParam queryParam) { this.queryParam = queryParam; }
}
