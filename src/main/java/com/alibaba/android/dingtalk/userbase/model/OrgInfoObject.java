package com.alibaba.android.dingtalk.userbase.model;

public class OrgInfoObject {
    public int authLevel;
    public String ext;
    public int industryCode;
    public String industryDesc;
    public String inviteCode;
    public boolean leavePermission;
    public String logoMediaId;
    public boolean managePermission;
    public String orgName;
    public OrgOAObject orgOAObject;
    public int rightsLevel;
    public Object showCrm;
    public String spaceId;
    public long uid;

    public static Object toIDLModel(OrgInfoObject orgInfoObject) {
        return null;
    }
    public String corpId;
    public long orgId;
    public OrgSettingsObject settingsObject;
}
