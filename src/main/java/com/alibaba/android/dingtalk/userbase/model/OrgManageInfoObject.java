package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

import unnamed.AgentSettingsModel;

/**
 * What the organisation management page shows: mail setup, certification, HR link, nickname
 * certification, members (all and active), whether the org info is incomplete, union-org role
 * and the admin's permissions.
 */
public class OrgManageInfoObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The organisation's kind. */
    public enum OrgCategory {
        ENTERPRISE(0), INDIVIDUAL_MERCHANT(1);

        private final int value;

        OrgCategory(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }

    /** The organisation's place in a union of orgs. */
    public enum UnionOrgType {
        NONE, MAIN, SUB
    }

    /** The certification of the organisation's nickname: its page and status (1 in audit, 2 failed). */
    public static class ShortNameAuthObject implements Serializable {
        private static final long serialVersionUID = 1L;

        public String authUrl;
        public int authStatus;
    }

    public long orgId;
    /** 1: the org mail is set up. */
    public int mailStatus;
    public AgentSettingsModel mailSettingsModel;
    public int authStatus;
    public String authTitleText;
    public String authStatusText;
    public boolean isExpired;
    public String hrManagement;
    public ShortNameAuthObject shortNameAuthObject;
    public boolean virtualCertify;
    public int category;
    public boolean isLackOfOrgInfo;
    public OrgAdminPermissionObject mOrgAdminPermissionObject;
    public UnionOrgType unionOrgType;
    public long memberCount;
    public long activeMemeberCount;
    public String externalContactTips;

    /** The management info of a pushed change: its org and certification status. */
    public static OrgManageInfoObject fromIDLModel(unnamed.OrgManageInfoIdl idl) {
        OrgManageInfoObject object = new OrgManageInfoObject();
        if (idl != null) {
            object.orgId = idl.orgId == null ? 0L : idl.orgId;
            object.authStatus = idl.authStatus == null ? 0 : idl.authStatus;
        }
        return object;
    }
}
