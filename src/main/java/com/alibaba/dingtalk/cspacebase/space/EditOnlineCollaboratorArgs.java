/*
 * Carries eight public values across a Parcel: ids of a conversation, file and message, a file
 * name, an identifier, org and space ids, and a space type. The Parcel constructor reads them back
 * in the order writeToParcel writes them.
 */
package com.alibaba.dingtalk.cspacebase.space;

import android.os.Parcel;
import android.os.Parcelable;

public class EditOnlineCollaboratorArgs implements Parcelable {
    /**
     * The fields are public and set directly; an unset string travels as null and comes back as
     * null.
     */
    public String convId;
    public String fileId;
    public String fileName;
    public String identifier;
    public String msgId;
    public String orgId;
    public String spaceId;
    public int spaceType;

    public EditOnlineCollaboratorArgs() {
    }

    /**
     * Reads seven strings, then the int spaceType, mirroring writeToParcel. A field moved on one
     * side must move on the other, or the values land in the wrong fields.
     */
    protected EditOnlineCollaboratorArgs(Parcel in) {
        convId = in.readString();
        fileId = in.readString();
        fileName = in.readString();
        identifier = in.readString();
        msgId = in.readString();
        orgId = in.readString();
        spaceId = in.readString();
        spaceType = in.readInt();
    }

    public static EditOnlineCollaboratorArgs fix(EditOnlineCollaboratorArgs editOnlineCollaboratorArgs) {
        return editOnlineCollaboratorArgs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(convId);
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(identifier);
        dest.writeString(msgId);
        dest.writeString(orgId);
        dest.writeString(spaceId);
        // spaceType goes last as a raw int, so an unset value comes back as 0.
        dest.writeInt(spaceType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditOnlineCollaboratorArgs> CREATOR = new Creator<EditOnlineCollaboratorArgs>() {
        @Override
        public EditOnlineCollaboratorArgs createFromParcel(Parcel in) {
            return new EditOnlineCollaboratorArgs(in);
        }

        @Override
        public EditOnlineCollaboratorArgs[] newArray(int size) {
            return new EditOnlineCollaboratorArgs[size];
        }
    };
}
