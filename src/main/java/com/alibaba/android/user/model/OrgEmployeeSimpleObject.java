/*
 * Holds an employee's organization id, user id, staff number and name, converted to and from
 * OrgEmployeeSimpleModel. Identity rests on uid alone: equals and hashCode ignore the other three
 * fields.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;
import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.NumberUtils;
import unnamed.OrgEmployeeSimpleModel;

/**
 * 简化的员工基础信息类
 *
 */
public class OrgEmployeeSimpleObject implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6798023374599599823L;

    /**
     * 组织ID
     */
    @Expose
    public long orgId;

    /**
     * 用户ID
     */
    @Expose
    public long uid;

    /**
     * 工号
     */
    @Expose
    public String staffId;

    /**
     * name
     */
    @Expose
    public String name;

    public static OrgEmployeeSimpleObject fromIDLModel(OrgEmployeeSimpleModel from) {
        OrgEmployeeSimpleObject to = null;
        if (from != null) {
            to = new OrgEmployeeSimpleObject();
            // Both ids are unboxed with 0L as the fallback.
            to.orgId = NumberUtils.getValue(from.orgId, 0L);
            to.uid = NumberUtils.getValue(from.uid, 0L);
            to.staffId = from.staffId;
            to.name = from.name;
        }
        return to;
    }

    public OrgEmployeeSimpleModel toIDLModel() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        OrgEmployeeSimpleModel to = new OrgEmployeeSimpleModel();
        to.orgId = this.orgId;
        to.uid = this.uid;
        to.staffId = this.staffId;
        to.name = this.name;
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

        OrgEmployeeSimpleObject simple = (OrgEmployeeSimpleObject) o;

        // Equal uids mean equal objects, even across different orgIds; two objects whose uid is 0
        // also compare equal.
        return !(uid != simple.uid);
    }

    @Override
    public int hashCode() {
        // The long is folded to an int by XOR of its high and low halves; uid 1L<<32 gives
        // 0x100000001, which casts to 1.
        return (int) (uid ^ (uid >>> 32));
    }
}
