/*
 * A department of an organisation, holding its id, name, member count and org id. It is
 * serialized, parcelled whole through its serialized form, and converted to and from
 * unnamed.DeptIdlModel. toIDLModel copies the four fields out, and fromIDLModel copies them back.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import android.os.Parcel;
import android.os.Parcelable;

public class OrgDeptObject implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    /**
     * This pairs with writeToParcel: it reads back the serialized object and casts it, so nothing
     * else about the parcel layout needs to match.
     */
    public static final Creator<OrgDeptObject> CREATOR = new Creator<OrgDeptObject>() {
        @Override
        public OrgDeptObject createFromParcel(Parcel in) {
            return (OrgDeptObject) in.readSerializable();
        }

        @Override
        public OrgDeptObject[] newArray(int size) {
            return new OrgDeptObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** The whole object travels as its serialized form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public long deptId;
    public String deptName;
    /**
     * This is boxed so that a null count survives both conversions instead of turning into 0.
     */
    public Integer memberCount;
    public long orgId;

    public unnamed.DeptIdlModel toIDLModel() {
        unnamed.DeptIdlModel model = new unnamed.DeptIdlModel();
        model.deptId = deptId;
        model.orgId = orgId;
        model.deptName = deptName;
        model.memberCount = memberCount;
        return model;
    }

    /** Null for null; a missing id reads as 0. */
    public static OrgDeptObject fromIDLModel(unnamed.DeptIdlModel model) {
        if (model == null) {
            return null;
        }
        OrgDeptObject dept = new OrgDeptObject();
        dept.deptId = model.deptId != null ? model.deptId : 0L;
        dept.orgId = model.orgId != null ? model.orgId : 0L;
        dept.deptName = model.deptName;
        dept.memberCount = model.memberCount;
        return dept;
    }
}
