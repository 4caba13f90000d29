// Stand-in for the mail SDK's request item that renames, moves or copies one cloud-space entry.
package com.alibaba.alimei.restfulapi.v2.request.dentry;

public class DentryRepathItem {
    private int action;
    private boolean autoRename;
    private String oldPath;
    private String newPath;
    private String newSpaceId;
    private boolean overWrite;

    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public boolean isAutoRename() { return autoRename; }
    public void setAutoRename(boolean autoRename) { this.autoRename = autoRename; }
    public String getOldPath() { return oldPath; }
    public void setOldPath(String oldPath) { this.oldPath = oldPath; }
    public String getNewPath() { return newPath; }
    public void setNewPath(String newPath) { this.newPath = newPath; }
    public String getNewSpaceId() { return newSpaceId; }
    public void setNewSpaceId(String newSpaceId) { this.newSpaceId = newSpaceId; }
    public boolean isOverWrite() { return overWrite; }
    public void setOverWrite(boolean overWrite) { this.overWrite = overWrite; }
}
