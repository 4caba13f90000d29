/*
 * Identifies a department within an organization by orgId and deptId, with a display name, and
 * converts to and from OrgDeptSimpleModel. equals and hashCode use only the two ids, so instances
 * can act as keys in hash-based collections.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;
import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.NumberUtils;
import unnamed.OrgDeptSimpleModel;

/**
 * 简化的加入企业部分信息类
 *
 */
public class OrgDeptSimpleObject implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6657246763399039748L;

    /**
     * 组织ID
     */
    @Expose
    public long orgId;

    /**
     * 部门ID
     */
    @Expose
    public long deptId;

    /**
     * 部门名称
     */
    @Expose
    public String deptName;

    public static OrgDeptSimpleObject fromIDLModel(OrgDeptSimpleModel from) {
        OrgDeptSimpleObject to = null;
        if (from != null) {
            to = new OrgDeptSimpleObject();
            to.orgId = NumberUtils.getValue(from.orgId, 0L);
            to.deptId = NumberUtils.getValue(from.deptId, 0L);
            to.deptName = from.deptName;
        }
        return to;
    }

    public OrgDeptSimpleModel toIDLModel() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        OrgDeptSimpleModel to = new OrgDeptSimpleModel();
        to.orgId = this.orgId;
        to.deptId = this.deptId;
        to.deptName = this.deptName;
        return to;
    }


    @Override
    public boolean equals(Object o) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OrgDeptSimpleObject orgDeptSimple = (OrgDeptSimpleObject) o;

        // deptName is ignored: two objects with equal orgId and deptId are equal even when their
        // names differ.
        return orgId != orgDeptSimple.orgId ? false : deptId == orgDeptSimple.deptId;

    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR of its two halves, then combined as 31 times the
        // org part plus the dept part; for orgId 1 and deptId 2 this gives 31*1 + 2 = 33.
        int result = (int) (orgId ^ (orgId >>> 32));
        result = 31 * result + (int) (deptId ^ (deptId >>> 32));
        return result;
    }
}
