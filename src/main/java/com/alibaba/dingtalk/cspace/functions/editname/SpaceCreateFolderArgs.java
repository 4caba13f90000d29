/*
 * Parcelable pair of the space and the parent folder in which a new folder is to be made; both are
 * public strings and may be null.
 */
package com.alibaba.dingtalk.cspace.functions.editname;

import android.os.Parcel;
import android.os.Parcelable;

/** A new folder to make in a folder of a space. */
public class SpaceCreateFolderArgs implements Parcelable {
    public String spaceId;
    public String folderId;

    public SpaceCreateFolderArgs() {
    }

    /**
     * Reads spaceId and then folderId, the order in which writeToParcel writes them; swapping
     * either side would swap the two ids.
     */
    protected SpaceCreateFolderArgs(Parcel in) {
        spaceId = in.readString();
        folderId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(folderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpaceCreateFolderArgs> CREATOR = new Creator<SpaceCreateFolderArgs>() {
        @Override
        public SpaceCreateFolderArgs createFromParcel(Parcel in) {
            return new SpaceCreateFolderArgs(in);
        }

        @Override
        public SpaceCreateFolderArgs[] newArray(int size) {
            return new SpaceCreateFolderArgs[size];
        }
    };
}
