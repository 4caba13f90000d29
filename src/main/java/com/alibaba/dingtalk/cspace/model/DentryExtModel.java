package com.alibaba.dingtalk.cspace.model;

/** What a space list shows beside an entry: who holds its edit lock. */
public class DentryExtModel {

    private String serverId;
    private long editor;
    private boolean canReleaseEditLock;

    public DentryExtModel() {
    }

    public DentryExtModel(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    /** The user editing the file; 0 when it is not locked. */
    public long getEditor() { return editor; }
    public void setEditor(long editor) { this.editor = editor; }
    public boolean isCanReleaseEditLock() { return canReleaseEditLock; }
    public void setCanReleaseEditLock(boolean canReleaseEditLock) { this.canReleaseEditLock = canReleaseEditLock; }
}
