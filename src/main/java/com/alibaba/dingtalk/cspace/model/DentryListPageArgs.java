/*
 * Carries the five values that open a folder list in two forms: a Bundle of string-keyed extras
 * through toBundle, or a Parcelable through writeToParcel and the Parcel constructor. Both forms
 * hold the same fields, so a new field must be added to toBundle, writeToParcel and the Parcel
 * constructor alike. Instances start empty and are filled through the setters after create() or
 * the public constructor.
 */
package com.alibaba.dingtalk.cspace.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** What the (first) folder list screen opens: a space's folder, and whether the user only passes by (opened from a link). */
public class DentryListPageArgs implements Parcelable {
    private String spaceId;
    private String dentryId;
    private String conversationName;
    private boolean admin;
    private boolean passingBy;

    /**
     * Same as the public no-argument constructor: every field is null or false until a setter
     * fills it.
     */
    public static DentryListPageArgs create() {
        return new DentryListPageArgs();
    }

    public String getSpaceId() { return spaceId; }
    public void setSpaceId(String spaceId) { this.spaceId = spaceId; }
    public String getDentryId() { return dentryId; }
    public void setDentryId(String dentryId) { this.dentryId = dentryId; }
    public String getConversationName() { return conversationName; }
    public void setConversationName(String conversationName) { this.conversationName = conversationName; }
    public boolean isAdmin() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }
    public boolean isPassingBy() { return passingBy; }
    public void setPassingBy(boolean passingBy) { this.passingBy = passingBy; }

    /** The args as intent extras. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // An unset string field is still put, as a null value under its key, rather than left out.
        bundle.putString("intent_key_space_id", spaceId);
        bundle.putString("intent_key_dentry_id", dentryId);
        bundle.putString("intent_key_conversation_name", conversationName);
        bundle.putBoolean("intent_key_is_admin", admin);
        bundle.putBoolean("intent_key_passing_by", passingBy);
        return bundle;
    }

    public DentryListPageArgs() {
    }

    /**
     * Reads in the exact order writeToParcel writes: three strings, then admin and passingBy as
     * ints. Reordering either side shifts every later value.
     */
    protected DentryListPageArgs(Parcel in) {
        spaceId = in.readString();
        dentryId = in.readString();
        conversationName = in.readString();
        // Any non-zero int reads as true, which matches the 1 or 0 that writeToParcel writes.
        admin = in.readInt() != 0;
        passingBy = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(dentryId);
        dest.writeString(conversationName);
        dest.writeInt(admin ? 1 : 0);
        dest.writeInt(passingBy ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<DentryListPageArgs> CREATOR = new Creator<DentryListPageArgs>() {
        @Override
        public DentryListPageArgs createFromParcel(Parcel in) {
            return new DentryListPageArgs(in);
        }

        @Override
        public DentryListPageArgs[] newArray(int size) {
            return new DentryListPageArgs[size];
        }
    };
}
