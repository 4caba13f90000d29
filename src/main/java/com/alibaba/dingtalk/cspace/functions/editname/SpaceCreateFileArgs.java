/*
 * Holds the target space and folder, plus the template from which a new file is to be made, and
 * moves between screens as a Parcelable. All four fields are public strings and may be null.
 */
package com.alibaba.dingtalk.cspace.functions.editname;

import android.os.Parcel;
import android.os.Parcelable;

/** A new file to make in a folder of a space, from a template kind (its extension, e.g. docx). */
public class SpaceCreateFileArgs implements Parcelable {
    public String spaceId;
    public String folderId;
    public String templateType;
    public String templateId;

    public SpaceCreateFileArgs() {
    }

    /**
     * Reads spaceId, folderId, templateType and templateId in the order writeToParcel writes them;
     * swapping any two would mix the values up.
     */
    protected SpaceCreateFileArgs(Parcel in) {
        spaceId = in.readString();
        folderId = in.readString();
        templateType = in.readString();
        templateId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(folderId);
        dest.writeString(templateType);
        dest.writeString(templateId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpaceCreateFileArgs> CREATOR = new Creator<SpaceCreateFileArgs>() {
        @Override
        public SpaceCreateFileArgs createFromParcel(Parcel in) {
            return new SpaceCreateFileArgs(in);
        }

        @Override
        public SpaceCreateFileArgs[] newArray(int size) {
            return new SpaceCreateFileArgs[size];
        }
    };
}
