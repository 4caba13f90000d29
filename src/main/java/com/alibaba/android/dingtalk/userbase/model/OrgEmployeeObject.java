/*
 * A serializable record of one user as an employee of one organisation. It holds identifiers (uid,
 * orgId, orgStaffId, masterUid), names with their pinyin, contact data, departments, labels, role
 * values and manager flags. It has no behaviour and every field is public, and
 * OrgEmployeeExtensionObject inherits all of them, so their names are also JSON keys in its Gson
 * conversion.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A user as an employee of one organisation. */
public class OrgEmployeeObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String companyName;
    public List<OrgDeptObject> deptList;
    public String deptName;
    public List<OrgDeptObject> empLabelScopes;
    public String extension;
    public String externalTitle;
    public String followerEmpName;
    public boolean hasSubordinate;
    public boolean isDeptManager;
    public boolean isMainOrg;
    public String jobNumber;
    public List<LabelObject> labels;
    public WorkStatusObject mWorkStatusObject;
    public long masterUid;
    public String orgAuthEmail;
    public String orgAvatarMediaId;
    public String orgEmail;
    public long orgId;
    public String orgMasterDisplayName;
    public String orgMasterStaffId;
    public String orgName;
    public String orgNickName;
    public String orgNickNamePinyin;
    public String orgStaffId;
    public String orgTitle;
    public String orgUserGender;
    public String orgUserMobile;
    /**
     * This is kept separately from orgUserMobile, and nothing here derives one from the other.
     */
    public String orgUserMobileDesensitize;
    public String orgUserName;
    public String orgUserNamePinyin;
    public int role;
    public List<Integer> roles;
    public String stateCode;
    public Integer subChannelStatus;
    public long uid;
    public long ver;
}
