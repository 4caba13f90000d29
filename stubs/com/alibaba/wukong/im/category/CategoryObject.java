// Stand-in for the IM SDK's CategoryObject: a folder that conversations are sorted into.
package com.alibaba.wukong.im.category;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryObject implements Parcelable {
    public long id;
    public String title;

    public CategoryObject() {
    }

    protected CategoryObject(Parcel in) {
        id = in.readLong();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryObject> CREATOR = new Creator<CategoryObject>() {
        @Override
        public CategoryObject createFromParcel(Parcel in) {
            return new CategoryObject(in);
        }

        @Override
        public CategoryObject[] newArray(int size) {
            return new CategoryObject[size];
        }
    };
}
