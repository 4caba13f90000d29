// Stand-in for the mail SDK's sync state of one cloud-space folder (entry count and paging marker).
package com.alibaba.alimei.cspace.model;

public class DentrySyncModel {
    private String spaceId;
    private String path;
    private long totalDentry;
    private String loadmoreId;

    public String getSpaceId() { return spaceId; }
    public void setSpaceId(String spaceId) { this.spaceId = spaceId; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getTotalDentry() { return totalDentry; }
    public void setTotalDentry(long totalDentry) { this.totalDentry = totalDentry; }
    public String getLoadmoreId() { return loadmoreId; }
    public void setLoadmoreId(String loadmoreId) { this.loadmoreId = loadmoreId; }
}
