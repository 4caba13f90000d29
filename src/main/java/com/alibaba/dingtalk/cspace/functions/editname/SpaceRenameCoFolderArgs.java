/*
 * Parcelable holder for renaming a conversation's shared folder: the space, the conversation and
 * the current name, all public strings that may be null.
 */
package com.alibaba.dingtalk.cspace.functions.editname;

import android.os.Parcel;
import android.os.Parcelable;

/** A co-folder (the shared folder of a conversation) to rename. */
public class SpaceRenameCoFolderArgs implements Parcelable {
    public String spaceId;
    public String conversationId;
    public String name;

    public SpaceRenameCoFolderArgs() {
    }

    /**
     * Reads spaceId, conversationId and name in the order writeToParcel writes them.
     */
    protected SpaceRenameCoFolderArgs(Parcel in) {
        spaceId = in.readString();
        conversationId = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(conversationId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpaceRenameCoFolderArgs> CREATOR = new Creator<SpaceRenameCoFolderArgs>() {
        @Override
        public SpaceRenameCoFolderArgs createFromParcel(Parcel in) {
            return new SpaceRenameCoFolderArgs(in);
        }

        @Override
        public SpaceRenameCoFolderArgs[] newArray(int size) {
            return new SpaceRenameCoFolderArgs[size];
        }
    };
}
