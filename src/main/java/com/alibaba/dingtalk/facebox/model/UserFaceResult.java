/*
 * Holds one user's face record status: whether a face exists, its URL, the record time and the
 * user's name. It is filled either by decode, keyed by FieldId number, or rebuilt from a Parcel.
 * The parcel constructor and writeToParcel mirror each other field by field and carry null for the
 * boxed Boolean and Long with a leading marker byte.
 */
package com.alibaba.dingtalk.facebox.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.laiwang.idl.FieldId;
import com.pnf.dex2jar1;

import unnamed.MsgPackDecodable;

public class UserFaceResult implements Parcelable, MsgPackDecodable {
    @FieldId(1)
    public Boolean hasFace;

    @FieldId(2)
    public String faceUrl;

    @FieldId(3)
    public Long recordTime;

    @FieldId(4)
    public String userName;

    public UserFaceResult() {
    }

    protected UserFaceResult(Parcel in) {
        // Marker byte written by writeToParcel: 0 means null, 1 true, any other value false.
        byte temp = in.readByte();
        hasFace = temp == 0 ? null : temp == 1;
        faceUrl = in.readString();
        // A 0 flag means no long follows, and recordTime stays null; otherwise the long that
        // follows is the time.
        if (in.readByte() == 0) {
            recordTime = null;
        } else {
            recordTime = in.readLong();
        }
        userName = in.readString();
    }


    public static final Creator<UserFaceResult> CREATOR = new Creator<UserFaceResult>() {
        @Override
        public UserFaceResult createFromParcel(Parcel in) {
            return new UserFaceResult(in);
        }

        @Override
        public UserFaceResult[] newArray(int size) {
            return new UserFaceResult[size];
        }
    };

    @Override
    public void decode(int elementId, Object object) {
        // Ids other than 1 to 4 are skipped; a value not of the field's type throws
        // ClassCastException.
        switch (elementId) {
            case 1:
                hasFace = (Boolean) object;
                break;
            case 2:
                faceUrl = (String) object;
                break;
            case 3:
                recordTime = (Long) object;
                break;
            case 4:
                userName = (String) object;
                break;

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Packs the three states of hasFace into one byte: null as 0, true as 1, false as 2.
        dest.writeByte((byte)  (hasFace == null ? 0 : hasFace ? 1 : 2));
        dest.writeString(faceUrl);
        if (recordTime == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(recordTime);
        }
        dest.writeString(userName);
    }
}
