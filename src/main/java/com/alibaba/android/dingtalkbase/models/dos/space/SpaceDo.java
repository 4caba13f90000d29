/*
 * A cloud-space file's metadata (ids, name, type, size, picture details, encryption flag, space
 * type) that travels by Java serialization and in Android parcels. writeToParcel writes the whole
 * object as one Serializable, and CREATOR reads it back the same way. isEncrypt turns the int flag
 * into a boolean.
 */
package com.alibaba.android.dingtalkbase.models.dos.space;

import java.io.Serializable;
import android.os.Parcel;
import android.os.Parcelable;

public class SpaceDo implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public static final Creator<SpaceDo> CREATOR = new Creator<SpaceDo>() {
        @Override
        public SpaceDo createFromParcel(Parcel in) {
            // The cast holds for parcels that writeToParcel wrote; any other object in that slot
            // throws ClassCastException.
            return (SpaceDo) in.readSerializable();
        }

        @Override
        public SpaceDo[] newArray(int size) {
            return new SpaceDo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** The whole object travels as its serialized form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The untyped fields (duration, fileSize, the picture fields, rotation) must hold
        // Serializable values or null, or writing throws.
        dest.writeSerializable(this);
    }

    public String appId;
    public String cid;
    public String contentType;
    public String dentrySpaceType;
    public Object duration;
    public String fileId;
    public String fileName;
    public Object fileSize;
    public String fileType;
    /**
     * Only 1 counts as encrypted; 0, 2 or any other value reads as not encrypted.
     */
    public int isEncrypt;
    public String orgId;
    public String path;
    public Object picAuthCode;
    public String picAuthUrl;
    public Object picHeight;
    public Object picSize;
    public Object picUrl;
    public Object picWidth;
    public int privateTag;
    public Object rotation;
    public String spaceId;
    public int spaceType;
    public String type;

    /** An encrypted file: its isEncrypt flag is 1. */
    public boolean isEncrypt() {
        return isEncrypt == 1;
    }
}
