/*
 * Parcelable holder of what a rename needs for one file or folder: its ids, current name, type,
 * extension and path. All six are public strings and may be null.
 */
package com.alibaba.dingtalk.cspace.functions.editname;

import android.os.Parcel;
import android.os.Parcelable;

/** A file or folder of a space to rename. */
public class SpaceRenameDentryArgs implements Parcelable {
    public String spaceId;
    public String dentryId;
    public String name;
    public String type;
    public String extension;
    public String path;

    public SpaceRenameDentryArgs() {
    }

    /**
     * Reads six strings in the order writeToParcel writes them. A new field must go into the same
     * place on both sides, or every later value shifts.
     */
    protected SpaceRenameDentryArgs(Parcel in) {
        spaceId = in.readString();
        dentryId = in.readString();
        name = in.readString();
        type = in.readString();
        extension = in.readString();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(dentryId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(extension);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpaceRenameDentryArgs> CREATOR = new Creator<SpaceRenameDentryArgs>() {
        @Override
        public SpaceRenameDentryArgs createFromParcel(Parcel in) {
            return new SpaceRenameDentryArgs(in);
        }

        @Override
        public SpaceRenameDentryArgs[] newArray(int size) {
            return new SpaceRenameDentryArgs[size];
        }
    };
}
