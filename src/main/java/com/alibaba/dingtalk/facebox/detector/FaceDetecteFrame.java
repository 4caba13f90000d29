/*
 * Carries one camera frame, and what the face detector found in it, between components as a
 * Parcelable. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them, since a Parcel holds no field names. recycle nulls the picture bytes, so a frame
 * parcelled afterwards carries a null array.
 */
package com.alibaba.dingtalk.facebox.detector;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/** One camera frame with the face found in it: the picture, its size and angle, the face's box and scores. */
public class FaceDetecteFrame implements Parcelable {
    public float faceQuality;
    public Rect faceSize;
    public int imaegFormat;
    public int imageAngle;
    public int imageHeight;
    public int imageWidth;
    /** Null when the detector didn't tell. */
    public Boolean isBlinked;
    public boolean isMirror;
    public float landmarkScore;
    public byte[] imageData;

    public FaceDetecteFrame() {
    }

    protected FaceDetecteFrame(Parcel in) {
        faceQuality = in.readFloat();
        // faceSize may be null, because writeParcelable and readParcelable carry a null Rect as
        // null.
        faceSize = in.readParcelable(Rect.class.getClassLoader());
        imaegFormat = in.readInt();
        imageAngle = in.readInt();
        imageHeight = in.readInt();
        imageWidth = in.readInt();
        // A written -1 means isBlinked was null, and any other value reads as true unless it is 0,
        // so all three states survive the round trip.
        int blinked = in.readInt();
        isBlinked = blinked < 0 ? null : Boolean.valueOf(blinked != 0);
        isMirror = in.readInt() != 0;
        landmarkScore = in.readFloat();
        imageData = in.createByteArray();
    }

    /** Lets go of the picture's bytes once the frame is done with. */
    public void recycle() {
        imageData = null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(faceQuality);
        parcel.writeParcelable(faceSize, flags);
        parcel.writeInt(imaegFormat);
        parcel.writeInt(imageAngle);
        parcel.writeInt(imageHeight);
        parcel.writeInt(imageWidth);
        parcel.writeInt(isBlinked == null ? -1 : isBlinked ? 1 : 0);
        parcel.writeInt(isMirror ? 1 : 0);
        parcel.writeFloat(landmarkScore);
        // A null imageData is written as length -1, and createByteArray reads that back as null.
        parcel.writeByteArray(imageData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceDetecteFrame> CREATOR = new Creator<FaceDetecteFrame>() {
        @Override
        public FaceDetecteFrame createFromParcel(Parcel in) {
            return new FaceDetecteFrame(in);
        }

        @Override
        public FaceDetecteFrame[] newArray(int size) {
            return new FaceDetecteFrame[size];
        }
    };
}
