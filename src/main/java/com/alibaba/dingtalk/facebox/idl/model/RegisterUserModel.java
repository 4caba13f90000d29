/*
 * Carries the fields of a face registration request (corp, device, group and user ids, media ids,
 * image width and height, source and pass token) and moves them in two ways. One is an Android
 * Parcel, where the parcel constructor and writeToParcel must handle the same eleven fields in the
 * same order. The other is decode, which sets the one field whose FieldId number matches the
 * element id it is given.
 */
package com.alibaba.dingtalk.facebox.idl.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.laiwang.idl.FieldId;

import unnamed.MsgPackDecodable;

public final class RegisterUserModel
        implements Parcelable, MsgPackDecodable {

    /**
     * Built as a raw Creator, so createFromParcel is declared to return Object; Android finds this
     * public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RegisterUserModel> CREATOR = new Parcelable.Creator() {
        public final Object createFromParcel(Parcel parcel) {
            return new RegisterUserModel(parcel);
        }

        public final Object[] newArray(int size) {
            return new RegisterUserModel[size];
        }
    };

    @FieldId(1)
    public String corpId;

    @FieldId(2)
    public String deviceUid;

    @FieldId(3)
    public String groupId;

    @FieldId(4)
    public String userId;

    @FieldId(5)
    public String mediaId;

    @FieldId(6)
    public Integer width;

    @FieldId(7)
    public Integer height;

    @FieldId(8)
    public String authMediaId;

    @FieldId(9)
    public String bigAuthMediaId;

    @FieldId(10)
    public String source;

    @FieldId(11)
    public String passToken;

    public RegisterUserModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering or adding a field on one side
     * only makes every later field read from the wrong slot. width and height use readValue so
     * that a null Integer comes back as null.
     */
    protected RegisterUserModel(Parcel in) {
        this.corpId = in.readString();
        this.deviceUid = in.readString();
        this.groupId = in.readString();
        this.userId = in.readString();
        this.mediaId = in.readString();
        this.width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
        this.authMediaId = in.readString();
        this.bigAuthMediaId = in.readString();
        this.source = in.readString();
        this.passToken = in.readString();
    }

    /**
     * Casts object to the type of the field whose FieldId equals elementId, so decode(6, 480) sets
     * width to 480. Ids outside 1 to 11 are ignored, and a value of another type throws
     * ClassCastException.
     */
    @Override
    public final void decode(int elementId, Object object) {
        switch (elementId) {
            case 1:
                this.corpId = (String) object;
                break;
            case 2:
                this.deviceUid = (String) object;
                break;
            case 3:
                this.groupId = (String) object;
                break;
            case 4:
                this.userId = (String) object;
                break;
            case 5:
                this.mediaId = (String) object;
                break;
            case 6:
                this.width = (Integer) object;
                break;
            case 7:
                this.height = (Integer) object;
                break;
            case 8:
                this.authMediaId = (String) object;
                break;
            case 9:
                this.bigAuthMediaId = (String) object;
                break;
            case 10:
                this.source = (String) object;
                break;
            case 11:
                this.passToken = (String) object;
                break;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.corpId);
        dest.writeString(this.deviceUid);
        dest.writeString(this.groupId);
        dest.writeString(this.userId);
        dest.writeString(this.mediaId);
        // writeValue stores a type tag with the value, so a null width or height stays distinct
        // from zero, which a plain writeInt could not keep.
        dest.writeValue(this.width);
        dest.writeValue(this.height);
        dest.writeString(this.authMediaId);
        dest.writeString(this.bigAuthMediaId);
        dest.writeString(this.source);
        dest.writeString(this.passToken);
    }
}
