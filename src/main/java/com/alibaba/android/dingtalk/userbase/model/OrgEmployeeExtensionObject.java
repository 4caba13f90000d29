/*
 * Adds organisation details, settings, permissions and invitation flags to the employee record,
 * and converts it to and from the back end's unnamed.OrgEmployeeExtensionModel through Gson JSON.
 * toIDLModel turns the whole object into one JSON string, including inherited OrgEmployeeObject
 * fields and nested objects. fromIDLModel parses model.json back into a new instance, so the Java
 * field names of both classes are the keys the two sides share.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** An employee with the organisation details, settings and permissions that the contact screens show. */
public class OrgEmployeeExtensionObject extends OrgEmployeeObject {
    private static final long serialVersionUID = 1L;

    public String alertMsg;
    public String bizCardMediaId;
    public OrgEmpSettingObject empSetting;
    public Date employDate;
    public String extNumber;
    public List<OrgExtPropertyObject> extPropertyObjectList;
    public FollowRecordsBriefObject followRecordsBrief;
    public OrgEmployeeExtensionObject follower;
    public String friendRequestRemark;
    public boolean inviteChannel;
    public boolean inviteHrm;
    public boolean isOrgAuth;
    public boolean mIsAdmin;
    public List<OrgNodeItemObject> nodeItemObjectList;
    public OrgInfoObject orgDetail;
    public int orgLevel;
    public String orgWorkAddress;
    public int origin;
    public String originMeta;
    public OrgEmpPermissionObject permission;
    public String remark;
    public boolean sendActiveMessage;
    public boolean sendFriendRequest;
    public long spaceId;
    public List<String> superUserPermitStaffIds;
    public OrgUnionObject unionInfo;

    /** The employee as the back end's model carries it: a copy that shares nothing with this object. */
    public static unnamed.OrgEmployeeExtensionModel toIDLModel(OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        // Null maps to null. Otherwise Gson writes each non-null field under its Java name, so
        // renaming a field here or in OrgEmployeeObject changes its key, and older JSON no longer
        // fills it.
        return orgEmployeeExtensionObject == null ? null
                : new unnamed.OrgEmployeeExtensionModel(new com.google.gson.Gson().toJson(orgEmployeeExtensionObject));
    }

    public static OrgEmployeeExtensionObject fromIDLModel(unnamed.OrgEmployeeExtensionModel model) {
        // Keys that are absent from the JSON leave their fields at Java defaults (0, false or
        // null). A null model gives null.
        return model == null ? null : new com.google.gson.Gson().fromJson(model.json, OrgEmployeeExtensionObject.class);
    }
}
