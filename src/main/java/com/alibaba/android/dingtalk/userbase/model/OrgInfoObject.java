package com.alibaba.android.dingtalk.userbase.model;

public class OrgInfoObject {
    public int authLevel;
    public boolean corpId;
    public String ext;
    public int industryCode;
    public Object industryDesc;
    public String inviteCode;
    public boolean leavePermission;
    public String logoMediaId;
    public boolean managePermission;
    public boolean orgId;
    public String orgName;
    public Object orgOAObject;
    public Object rightsLevel;
    public boolean settingsObject;
    public Object showCrm;
    public String spaceId;
    public Object uid;

    public static Object toIDLModel(OrgInfoObject orgInfoObject) {
        return null;
    }
}
