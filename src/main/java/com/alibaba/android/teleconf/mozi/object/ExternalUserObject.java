/*
 * A member from outside the app, carried between components as a Parcelable with a name and a
 * mobile number. The parcel holds name then mobile, and the reading constructor reads them back in
 * the same order.
 */
package com.alibaba.android.teleconf.mozi.object;

import android.os.Parcel;
import android.os.Parcelable;

/** A conference member from outside the app (a phone number): the name and number. */
public class ExternalUserObject implements Parcelable {
    public String name;
    public String mobile;

    public ExternalUserObject() {
    }

    /**
     * Must read in the order writeToParcel writes, name then mobile; swapping either side swaps
     * the two fields.
     */
    protected ExternalUserObject(Parcel in) {
        name = in.readString();
        mobile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags.
        return 0;
    }

    public static final Creator<ExternalUserObject> CREATOR = new Creator<ExternalUserObject>() {
        @Override
        public ExternalUserObject createFromParcel(Parcel in) {
            return new ExternalUserObject(in);
        }

        @Override
        public ExternalUserObject[] newArray(int size) {
            return new ExternalUserObject[size];
        }
    };
}
