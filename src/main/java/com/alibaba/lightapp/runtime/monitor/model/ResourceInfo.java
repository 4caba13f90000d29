package com.alibaba.lightapp.runtime.monitor.model;

/** How one resource of a page was loaded: its address, from where ("cache" or "net") and its status. */
public class ResourceInfo {
    private String resUrl;
    private String loadType;
    private int loadStatus;

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    /** -1 for a cache hit, else the HTTP status or the network error's code. */
    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }
}
