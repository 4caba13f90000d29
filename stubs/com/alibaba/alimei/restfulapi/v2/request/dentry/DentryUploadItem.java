// Stand-in for the mail SDK's request item that uploads one local file into a cloud-space path, from an offset.
package com.alibaba.alimei.restfulapi.v2.request.dentry;

public class DentryUploadItem {
    private String path;
    private String localUrl;
    private long size;
    private long offset;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getLocalUrl() { return localUrl; }
    public void setLocalUrl(String localUrl) { this.localUrl = localUrl; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getOffset() { return offset; }
    public void setOffset(long offset) { this.offset = offset; }
}
