/*
 * Carries the face camera fragment's layout numbers and tip text as a Parcelable. The Parcel
 * constructor reads the ten fields in exactly the order writeToParcel writes them, so both must
 * change together.
 */
package com.alibaba.dingtalk.facebox.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Layout settings of the face camera fragment, handed to it in its arguments as a Parcelable. */
public class FaceFragmentSetting implements Parcelable {
    public String faceInfoTips;
    public int faceInfoTipsMarginTop;
    public int faceInfoTipsTextSizeDp;
    public int faceMessageTextHeight;
    public int faceMessageTextSizeDp;
    public boolean needFaceInfoTips;
    public int parentWidth;
    public int previewHeight;
    public int previewWidth;
    public int width;

    public FaceFragmentSetting() {
    }

    protected FaceFragmentSetting(Parcel in) {
        // A null faceInfoTips is written and read back as null by writeString and readString.
        faceInfoTips = in.readString();
        faceInfoTipsMarginTop = in.readInt();
        faceInfoTipsTextSizeDp = in.readInt();
        faceMessageTextHeight = in.readInt();
        faceMessageTextSizeDp = in.readInt();
        // needFaceInfoTips travels as an int, 1 or 0, and any nonzero value reads back as true.
        needFaceInfoTips = in.readInt() != 0;
        parentWidth = in.readInt();
        previewHeight = in.readInt();
        previewWidth = in.readInt();
        width = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(faceInfoTips);
        dest.writeInt(faceInfoTipsMarginTop);
        dest.writeInt(faceInfoTipsTextSizeDp);
        dest.writeInt(faceMessageTextHeight);
        dest.writeInt(faceMessageTextSizeDp);
        dest.writeInt(needFaceInfoTips ? 1 : 0);
        dest.writeInt(parentWidth);
        dest.writeInt(previewHeight);
        dest.writeInt(previewWidth);
        dest.writeInt(width);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so describeContents reports 0.
        return 0;
    }

    /**
     * Android's Parcel looks up CREATOR by name to rebuild instances, so renaming it breaks
     * unparcelling.
     */
    public static final Creator<FaceFragmentSetting> CREATOR = new Creator<FaceFragmentSetting>() {
        @Override
        public FaceFragmentSetting createFromParcel(Parcel in) {
            return new FaceFragmentSetting(in);
        }

        @Override
        public FaceFragmentSetting[] newArray(int size) {
            return new FaceFragmentSetting[size];
        }
    };
}
