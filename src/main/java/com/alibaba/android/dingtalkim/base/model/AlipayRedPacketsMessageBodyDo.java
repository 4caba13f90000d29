/*
 * Holds the title, description and action of a red-packet message body. Gson fills the fields from
 * the JSON keys title, desc and action through SerializedName. Android components pass the object
 * as a Parcelable rebuilt through CREATOR.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlipayRedPacketsMessageBodyDo implements Parcelable, Serializable {
    public static final Creator<AlipayRedPacketsMessageBodyDo> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel source) {
            return new AlipayRedPacketsMessageBodyDo(source);
        }

        public final Object[] newArray(int size) {
            return new AlipayRedPacketsMessageBodyDo[size];
        }
    };
    @SerializedName("title")
    public String title;
    /**
     * The JSON key is desc, not description, so renaming the annotation value would stop Gson from
     * filling this field.
     */
    @SerializedName("desc")
    public String description;
    @SerializedName("action")
    public String action;

    public AlipayRedPacketsMessageBodyDo() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them. Changing one order
     * without the other would silently swap the fields.
     */
    public AlipayRedPacketsMessageBodyDo(Parcel source) {
        this.title = source.readString();
        this.description = source.readString();
        this.action = source.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.action);
    }
}
