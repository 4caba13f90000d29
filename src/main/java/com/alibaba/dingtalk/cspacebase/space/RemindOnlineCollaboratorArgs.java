/*
 * Carries four string fields (spaceId, fileId, fileName, convId) between Android components as a
 * Parcelable. writeToParcel flattens them, and CREATOR rebuilds them through the protected
 * constructor in the same order.
 */
package com.alibaba.dingtalk.cspacebase.space;

import android.os.Parcel;
import android.os.Parcelable;

/** The online document whose collaborators are reminded, and the conversation it was shared in. */
public class RemindOnlineCollaboratorArgs implements Parcelable {
    public String spaceId;
    public String fileId;
    public String fileName;
    public String convId;

    public RemindOnlineCollaboratorArgs() {
    }

    /**
     * Reads the strings in the exact order writeToParcel wrote them; swapping any two lines on
     * either side would put each value into the wrong field. A null field is written as null and
     * read back as null.
     */
    protected RemindOnlineCollaboratorArgs(Parcel in) {
        spaceId = in.readString();
        fileId = in.readString();
        fileName = in.readString();
        convId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(convId);
    }

    @Override
    public int describeContents() {
        // Zero, because none of the four string fields is a file descriptor.
        return 0;
    }

    /**
     * The Android framework finds this static field by reflection when it unparcels the type, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<RemindOnlineCollaboratorArgs> CREATOR = new Creator<RemindOnlineCollaboratorArgs>() {
        @Override
        public RemindOnlineCollaboratorArgs createFromParcel(Parcel in) {
            return new RemindOnlineCollaboratorArgs(in);
        }

        @Override
        public RemindOnlineCollaboratorArgs[] newArray(int size) {
            return new RemindOnlineCollaboratorArgs[size];
        }
    };
}
