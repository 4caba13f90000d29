// Stand-in for the photo kit's SwipeObject: one picture of the swipe-through viewer.
package com.alibaba.laiwang.photokit.swipe;

import android.os.Parcel;
import android.os.Parcelable;

public class SwipeObject implements Parcelable {
    public String url;
    public String thumbnailUrl;
    /** The picture's id in its list, and where its thumbnail sits on screen (the viewer opens from there). */
    public long id;
    public int left, top, width, height;

    public SwipeObject() {
    }

    protected SwipeObject(Parcel in) {
        url = in.readString();
        thumbnailUrl = in.readString();
        id = in.readLong();
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbnailUrl);
        dest.writeLong(id);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SwipeObject> CREATOR = new Creator<SwipeObject>() {
        @Override
        public SwipeObject createFromParcel(Parcel in) {
            return new SwipeObject(in);
        }

        @Override
        public SwipeObject[] newArray(int size) {
            return new SwipeObject[size];
        }
    };
}
