/*
 * A serializable record of one organisation's info, with its permission flags, settings and OA
 * page, plus converters to and from the back end's unnamed.IdentityUser. Both converters carry
 * only orgId, orgName, corpId, industryCode, inviteCode and logoMediaId. Every other field is
 * dropped going out and left at its default coming in.
 */
package com.alibaba.android.dingtalk.userbase.model;

public class OrgInfoObject implements java.io.Serializable {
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

    /** The org as the back end's org service takes it. Null for null. */
    public static unnamed.IdentityUser toIDLModel(OrgInfoObject orgInfoObject) {
        if (orgInfoObject == null) {
            return null;
        }
        // A new model is built on each call and holds only those six fields. settingsObject and
        // orgOAObject are not sent.
        unnamed.IdentityUser model = new unnamed.IdentityUser();
        model.orgId = orgInfoObject.orgId;
        model.orgName = orgInfoObject.orgName;
        model.corpId = orgInfoObject.corpId;
        model.industryCode = orgInfoObject.industryCode;
        model.inviteCode = orgInfoObject.inviteCode;
        model.logoMediaId = orgInfoObject.logoMediaId;
        return model;
    }

    /** The org as the back end's org service answers it. Null for null. */
    public static OrgInfoObject fromIDLModel(unnamed.IdentityUser model) {
        if (model == null) {
            return null;
        }
        OrgInfoObject info = new OrgInfoObject();
        info.orgId = model.orgId != null ? model.orgId : 0L;
        info.orgName = model.orgName;
        info.corpId = model.corpId;
        // Null boxed numbers become 0, so an orgId or industryCode of 0 cannot be told apart from
        // a missing one.
        info.industryCode = model.industryCode != null ? model.industryCode : 0;
        info.inviteCode = model.inviteCode;
        info.logoMediaId = model.logoMediaId;
        return info;
    }
    /**
     * corpId, orgId and settingsObject are declared after the converters but are ordinary fields.
     * Both converters read and write the first two.
     */
    public String corpId;
    public long orgId;
    public OrgSettingsObject settingsObject;
}
