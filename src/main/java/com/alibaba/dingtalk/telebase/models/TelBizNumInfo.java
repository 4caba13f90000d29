/*
 * Carries one business phone number and its owner details between Android components, either as a
 * Parcelable or as a Serializable. writeToParcel packs the fields into a boolean array, a string
 * array, an int array, a long and a list. The Parcel constructor reads them back in that same
 * order.
 */
package com.alibaba.dingtalk.telebase.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TelBizNumInfo implements Parcelable, Serializable {
    /**
     * The Android Parcelable creator; it rebuilds the object through the Parcel constructor.
     */
    public static final Creator<TelBizNumInfo> CREATOR = new Creator<TelBizNumInfo>() {
        @Override
        public final TelBizNumInfo createFromParcel(Parcel parcel) {
            return new TelBizNumInfo(parcel);
        }

        @Override
        public final TelBizNumInfo[] newArray(int size) {
            return new TelBizNumInfo[size];
        }
    };
    public boolean mBeValid = false;
    public String mContactName = null;
    public String mCorpId = null;
    public String mNumber = null;
    public int mNumType = 0;
    public long mOrgId = 0;
    /**
     * Starts as an empty list, so readList below has a list to fill.
     */
    public List<Long> mAdminUids = new ArrayList();
    public int mCallType = 0;

    public TelBizNumInfo() {
    }

    /**
     * A null parcel leaves every field at its default.
     */
    public TelBizNumInfo(Parcel parcel) {
        if (parcel != null) {
            // Each array length (1 boolean, 3 strings, 2 ints) must match what writeToParcel
            // wrote, because Parcel rejects an array of a different length.
            boolean[] flags = new boolean[1];
            parcel.readBooleanArray(flags);
            this.mBeValid = flags[0];
            // The names array is read in the order contact name, number, corp id, which matches
            // the write order.
            String[] names = new String[3];
            parcel.readStringArray(names);
            this.mContactName = names[0];
            this.mNumber = names[1];
            this.mCorpId = names[2];
            int[] types = new int[2];
            parcel.readIntArray(types);
            this.mNumType = types[0];
            this.mCallType = types[1];
            this.mOrgId = parcel.readLong();
            if (this.mAdminUids == null) {
                this.mAdminUids = new ArrayList();
            }
            // readList appends to the existing list, so it receives the admin uids written by
            // writeList.
            parcel.readList(this.mAdminUids, List.class.getClassLoader());
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBooleanArray(new boolean[]{this.mBeValid});
        // The order of the strings and ints here fixes the indexes that the Parcel constructor
        // reads.
        parcel.writeStringArray(new String[]{this.mContactName, this.mNumber, this.mCorpId});
        parcel.writeIntArray(new int[]{this.mNumType, this.mCallType});
        parcel.writeLong(this.mOrgId);
        parcel.writeList(this.mAdminUids);
    }
}
