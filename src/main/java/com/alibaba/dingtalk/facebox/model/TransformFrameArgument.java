/*
 * Carries the face crop settings as a Parcelable. The Parcel constructor reads the widened face
 * box, face quality, maximum width and quality in exactly the order writeToParcel writes them.
 */
package com.alibaba.dingtalk.facebox.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/** How a frame's face is cut out for recognition: the widened face box, the image size and quality. */
public class TransformFrameArgument implements Parcelable {
    public RectF extendFaceSize;
    public int faceQuality;
    public int maxImageWidth;
    public int quality;

    public TransformFrameArgument() {
    }

    protected TransformFrameArgument(Parcel in) {
        // extendFaceSize may be null, because writeParcelable and readParcelable carry a null
        // RectF as null; its floats keep fractional box edges.
        extendFaceSize = in.readParcelable(RectF.class.getClassLoader());
        faceQuality = in.readInt();
        maxImageWidth = in.readInt();
        quality = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(extendFaceSize, flags);
        parcel.writeInt(faceQuality);
        parcel.writeInt(maxImageWidth);
        parcel.writeInt(quality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up CREATOR by name to rebuild instances.
     */
    public static final Creator<TransformFrameArgument> CREATOR = new Creator<TransformFrameArgument>() {
        @Override
        public TransformFrameArgument createFromParcel(Parcel in) {
            return new TransformFrameArgument(in);
        }

        @Override
        public TransformFrameArgument[] newArray(int size) {
            return new TransformFrameArgument[size];
        }
    };
}
