// Stand-in for the mail SDK's request item that restores one cloud-space entry from the recycle bin.
package com.alibaba.alimei.restfulapi.v2.request.dentry;

public class DentryRestoreItem {
    private int action;
    private boolean authFixPath;
    private boolean authReName;
    private String path;

    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public boolean isAuthFixPath() { return authFixPath; }
    public void setAuthFixPath(boolean authFixPath) { this.authFixPath = authFixPath; }
    public boolean isAuthReName() { return authReName; }
    public void setAuthReName(boolean authReName) { this.authReName = authReName; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
