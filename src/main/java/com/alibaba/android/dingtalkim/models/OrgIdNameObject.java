/*
 * Holds an organisation's id and name plus a page-local pick flag, and moves them through a
 * Parcel. The parcel constructor must read the fields in exactly the order writeToParcel writes
 * them: long, string, then byte.
 */
package com.alibaba.android.dingtalkim.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An organisation as a group shows it (id and name), and whether it is picked on the current page.
 */
public class OrgIdNameObject implements Parcelable {
    public long orgId;
    public String orgName;
    public boolean select;

    public OrgIdNameObject() {
    }

    protected OrgIdNameObject(Parcel in) {
        orgId = in.readLong();
        orgName = in.readString();
        // The flag travels as a byte, and any nonzero value reads back as true.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(orgId);
        dest.writeString(orgName);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild single objects and arrays when the parcel is unpacked.
     */
    public static final Creator<OrgIdNameObject> CREATOR = new Creator<OrgIdNameObject>() {
        @Override
        public OrgIdNameObject createFromParcel(Parcel in) {
            return new OrgIdNameObject(in);
        }

        @Override
        public OrgIdNameObject[] newArray(int size) {
            return new OrgIdNameObject[size];
        }
    };
}
