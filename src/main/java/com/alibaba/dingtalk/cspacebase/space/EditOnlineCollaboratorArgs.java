package com.alibaba.dingtalk.cspacebase.space;

public class EditOnlineCollaboratorArgs {
    public String convId;
    public Object fileId;
    public Object fileName;
    public String identifier;
    public Object msgId;
    public long orgId;
    public boolean spaceId;
    public boolean spaceType;

    public static EditOnlineCollaboratorArgs fix(EditOnlineCollaboratorArgs editOnlineCollaboratorArgs) {
        return null;
    }
}
