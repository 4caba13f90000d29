package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A member added while creating an organisation: who (uid, name, mobile, avatar), the job given
 * (its code in jobDesc, its name, whether typed in), and whether an admin.
 */
public class OrgMemberObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public String name;
    public String mobile;
    public String avatarMediaId;
    public String jobDesc;
    public String jobName;
    public boolean isCustomJobPosition;
    public boolean isAdmin;
    public boolean isAdd;
    public boolean isFromQrcode;
    public String applyReason;

    /** A member of the back end's org detail. Null for null. */
    public static OrgMemberObject fromIDLModel(unnamed.OrgMemberModel model) {
        if (model == null) {
            return null;
        }
        OrgMemberObject member = new OrgMemberObject();
        member.uid = model.uid != null ? model.uid : 0L;
        member.name = model.name;
        member.mobile = model.mobile;
        member.avatarMediaId = model.avatarMediaId;
        member.jobName = model.jobName;
        member.isAdmin = model.isAdmin != null && model.isAdmin;
        return member;
    }

    /** The members of an org creation request, each marked as added. */
    public static java.util.List<OrgMemberObject> fromIDLModelList(java.util.List<unnamed.IdlMember> list) {
        java.util.List<OrgMemberObject> members = new java.util.ArrayList<OrgMemberObject>();
        if (list != null) {
            for (unnamed.IdlMember idl : list) {
                OrgMemberObject member = new OrgMemberObject();
                member.uid = idl.uid != null ? idl.uid : 0L;
                member.name = idl.name;
                member.mobile = idl.mobile;
                member.avatarMediaId = idl.avatar;
                member.isAdd = true;
                members.add(member);
            }
        }
        return members;
    }

    /** A member to add from a chosen person: uid, name, mobile and avatar. */
    public static OrgMemberObject addUserIdentityObject(long uid, boolean isAdmin, UserIdentityObject user) {
        OrgMemberObject member = new OrgMemberObject();
        member.uid = user != null ? user.uid : uid;
        if (user != null) {
            member.name = user.displayName != null ? user.displayName : user.nick;
            member.mobile = user.mobile;
            member.avatarMediaId = user.mediaId;
        }
        member.isAdmin = isAdmin;
        member.isAdd = true;
        return member;
    }
}
