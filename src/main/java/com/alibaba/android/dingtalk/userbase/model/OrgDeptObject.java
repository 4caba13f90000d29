package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import android.os.Parcel;
import android.os.Parcelable;

public class OrgDeptObject implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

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
    public Integer memberCount;
    public long orgId;

    public void toIDLModel() {
    }
}
