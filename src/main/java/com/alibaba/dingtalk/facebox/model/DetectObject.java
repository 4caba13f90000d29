/*
 * Carries a face check's settings between the face screens as a Parcelable: who is checked, which
 * camera, which options and the watermark stickers. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. Stickers travel inside as a Serializable, so the
 * nested class must stay serializable and keep its serialVersionUID.
 */
package com.alibaba.dingtalk.facebox.model;

import android.os.Parcel;
import android.os.Parcelable;

/** What a face check asks for, handed between the face screens in the "detectObject" extra. */
public class DetectObject implements Parcelable {

    public String callbackId;
    public int cameraDevice;
    public String corpId;
    public boolean disablePoseFromServer;
    public String groupId;
    public int mode;
    public boolean needBeauty;
    public boolean needPose;
    public boolean smileScore;
    public long startTimestamp;
    /**
     * Stickers is Serializable rather than Parcelable, and FaceSettingInfo also holds it as
     * mStickers.
     */
    public DetectObject.Stickers stickers;
    public String userId;

    public DetectObject() {
    }

    protected DetectObject(Parcel in) {
        callbackId = in.readString();
        cameraDevice = in.readInt();
        corpId = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false.
        disablePoseFromServer = in.readInt() != 0;
        groupId = in.readString();
        mode = in.readInt();
        needBeauty = in.readInt() != 0;
        needPose = in.readInt() != 0;
        smileScore = in.readInt() != 0;
        startTimestamp = in.readLong();
        // readSerializable returns null when null was written, so a check without stickers comes
        // back with null stickers.
        stickers = (Stickers) in.readSerializable();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callbackId);
        dest.writeInt(cameraDevice);
        dest.writeString(corpId);
        dest.writeInt(disablePoseFromServer ? 1 : 0);
        dest.writeString(groupId);
        dest.writeInt(mode);
        dest.writeInt(needBeauty ? 1 : 0);
        dest.writeInt(needPose ? 1 : 0);
        dest.writeInt(smileScore ? 1 : 0);
        dest.writeLong(startTimestamp);
        dest.writeSerializable(stickers);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DetectObject> CREATOR = new Creator<DetectObject>() {
        @Override
        public DetectObject createFromParcel(Parcel in) {
            return new DetectObject(in);
        }

        @Override
        public DetectObject[] newArray(int size) {
            return new DetectObject[size];
        }
    };

    /** The watermark texts shown over a face photo. */
    public static class Stickers implements java.io.Serializable {
        /**
         * Fixed at 1 so that a serialized Stickers reads back; changing it makes data serialized
         * before the change fail to read.
         */
        private static final long serialVersionUID = 1L;
        public String time;
        public String dateWeather;
        public String username;
        public String address;
        public String decorateUri;
    }
}
