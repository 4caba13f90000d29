/*
 * A name card (name, avatar media id, phone, uid) that travels by Java serialization and in
 * Android parcels. In a parcel the whole object is written as one Serializable, and CREATOR reads
 * it back the same way.
 */
package com.alibaba.android.dingtalkbase.models.dos.namecard;

import java.io.Serializable;
import android.os.Parcel;
import android.os.Parcelable;

public class NamecardDo implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public static final Creator<NamecardDo> CREATOR = new Creator<NamecardDo>() {
        @Override
        public NamecardDo createFromParcel(Parcel in) {
            // The cast holds for parcels that writeToParcel wrote; any other object in that slot
            // throws ClassCastException.
            return (NamecardDo) in.readSerializable();
        }

        @Override
        public NamecardDo[] newArray(int size) {
            return new NamecardDo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** The whole object travels as its serialized form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Object field must hold a Serializable value or null, or writing throws.
        dest.writeSerializable(this);
    }

    public Object avatarMediaId;
    public String name;
    public Object phone;
    public Object uid;

    public void validateAvatarMediaId() {
    }
}
