package com.alibaba.android.user.identify.models;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AlipayConfirmIdl;
import unnamed.NumberUtils;

/**
 * Parcelable form of an Alipay confirmation result. status is expected to hold one of the STATUS_
 * constants below.
 */
public class AlipayConfirmObject implements Parcelable {
    public String   alipayToken;
    public String   mobile;
    public int      status;
    public String   confirmMsg;
    public String   avatar;
    public String   nick;

    /**
     * Status codes run 1 to 4. A status of 0 matches none of them.
     */
    public static final int STATUS_NEED_AUTH         = 1;
    public static final int STATUS_NEED_AUTH_PASS    = 2;
    public static final int STATUS_NEED_SMS_AUTH     = 3;
    public static final int STATUS_NEED_SMS_AUTH_PASS= 4;

    public static final Creator<AlipayConfirmObject> CREATOR = new Parcelable.Creator<AlipayConfirmObject>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public AlipayConfirmObject createFromParcel(Parcel source) {
            return new AlipayConfirmObject(source);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public AlipayConfirmObject[] newArray(int size) {
            return new AlipayConfirmObject[size];
        }
    };

    /**
     * Returns null for null input, so callers must check the result.
     */
    public static AlipayConfirmObject fromIdl(AlipayConfirmIdl alipayConfirmIdl) {
        AlipayConfirmObject obj = null;
        if (null != alipayConfirmIdl) {
            obj = new AlipayConfirmObject();
            obj.alipayToken = alipayConfirmIdl.alipayToken;
            obj.mobile      = alipayConfirmIdl.mobile;
            // The 0 passed here matches no STATUS_ constant.
            obj.status      = NumberUtils.parseInt(alipayConfirmIdl.status, 0);
            obj.confirmMsg  = alipayConfirmIdl.confirmMsg;
            obj.avatar      = alipayConfirmIdl.avatar;
            obj.nick        = alipayConfirmIdl.nick;
        }
        return obj;
    }

    public AlipayConfirmObject() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: token, mobile, status,
     * confirmMsg, avatar, nick. Changing the order or adding a field on one side only misaligns
     * every later field.
     */
    public AlipayConfirmObject(Parcel in) {
        this.alipayToken    = in.readString();
        this.mobile         = in.readString();
        this.status         = in.readInt();
        this.confirmMsg     = in.readString();
        this.avatar         = in.readString();
        this.nick           = in.readString();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor, field for field.
        dest.writeString(this.alipayToken);
        dest.writeString(this.mobile);
        dest.writeInt(this.status);
        dest.writeString(this.confirmMsg);
        dest.writeString(this.avatar);
        dest.writeString(this.nick);
    }
}
