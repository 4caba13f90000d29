/*
 * Carries a local contact's name, phone number, company and email between components, either as a
 * Parcelable or as a Serializable. All four fields travel as one string array whose order is
 * shared by writeToParcel and the Parcel constructor.
 */
package com.alibaba.dingtalk.telebase.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TelLocalContactObject implements Parcelable, Serializable {
    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TelLocalContactObject> CREATOR = new Creator<TelLocalContactObject>() {
        @Override
        public final TelLocalContactObject createFromParcel(Parcel parcel) {
            return new TelLocalContactObject(parcel);
        }

        @Override
        public final TelLocalContactObject[] newArray(int size) {
            return new TelLocalContactObject[size];
        }
    };
    public String mCompany;
    public String mEmail;
    public String mPhoneNumber;
    public String mUserName;

    public TelLocalContactObject() {
    }

    /**
     * Reads exactly four strings in the order name, phone, company, email; a null parcel leaves
     * every field null.
     */
    public TelLocalContactObject(Parcel parcel) {
        if (parcel != null) {
            String[] infos = new String[4];
            parcel.readStringArray(infos);
            this.mUserName = infos[0];
            this.mPhoneNumber = infos[1];
            this.mCompany = infos[2];
            this.mEmail = infos[3];
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must stay in step with the indexes the Parcel constructor reads, or the
        // fields will be swapped on the receiving side.
        parcel.writeStringArray(new String[]{this.mUserName, this.mPhoneNumber, this.mCompany, this.mEmail});
    }
}
