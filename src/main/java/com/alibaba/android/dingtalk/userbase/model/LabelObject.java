/*
 * A serializable label holding its colour, name, org id and group id, which also crosses Android
 * parcels by writing itself whole as a Serializable. writeToParcel and CREATOR must stay paired:
 * one writes the object with writeSerializable, the other reads it back with readSerializable and
 * casts it, so a new field travels with no parcel code.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import android.os.Parcel;
import android.os.Parcelable;

public class LabelObject implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    /**
     * This only reads parcels written by writeToParcel, since it casts whatever serialized object
     * comes back.
     */
    public static final Creator<LabelObject> CREATOR = new Creator<LabelObject>() {
        @Override
        public LabelObject createFromParcel(Parcel in) {
            return (LabelObject) in.readSerializable();
        }

        @Override
        public LabelObject[] newArray(int size) {
            return new LabelObject[size];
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

    /** The label's colour (RGB, as its group's). */
    public int color;
    public Object labelGroupId;
    public String name;
    public long orgId;
}
