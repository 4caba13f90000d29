// Stand-in for the mail SDK's query of a cloud-space sync or search request.
package com.alibaba.alimei.restfulapi.v2.request;

import java.util.List;

public class SyncQueryParam {
    private String path;
    private int length;
    private String loadMoreId;
    private String condition;
    private int offset;
    private int size;
    private boolean excludeFolders;
    private List<Long> spaceIds;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public String getLoadMoreId() { return loadMoreId; }
    public void setLoadMoreId(String loadMoreId) { this.loadMoreId = loadMoreId; }
    public String getCondition() { return condition; }
    public void setCondition(String condition) { this.condition = condition; }
    public int getOffset() { return offset; }
    public void setOffset(int offset) { this.offset = offset; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public boolean isExcludeFolders() { return excludeFolders; }
    public void setExcludeFolders(boolean excludeFolders) { this.excludeFolders = excludeFolders; }
    public List<Long> getSpaceIds() { return spaceIds; }
    public void setSpaceIds(List<Long> spaceIds) { this.spaceIds = spaceIds; }
}
