/*
 * Carries the arguments for opening the folder list, either as one Parcelable or, through
 * toBundle, as separate intent extras. Setters fill the fields, and toBundle writes each field
 * under its own intent_key_ name for readers that take single extras. writeToParcel and the Parcel
 * constructor move the whole object and must handle the same five fields in the same order.
 */
package com.alibaba.dingtalk.cspace.functions.dentrylist;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** What the folder list screen (second version) opens: a space's folder, and whether the user only passes by (opened from a link). */
public class CsDentryListArgs implements Parcelable {
    private String spaceId;
    private String dentryId;
    private String conversationName;
    private boolean admin;
    private boolean passingBy;

    /**
     * Same as the public constructor: the ids and the name start null and both flags start false.
     */
    public static CsDentryListArgs create() {
        return new CsDentryListArgs();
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
        // Null strings are stored as null. Readers must use exactly these key names to get the
        // values back.
        bundle.putString("intent_key_space_id", spaceId);
        bundle.putString("intent_key_dentry_id", dentryId);
        bundle.putString("intent_key_conversation_name", conversationName);
        bundle.putBoolean("intent_key_is_admin", admin);
        bundle.putBoolean("intent_key_passing_by", passingBy);
        return bundle;
    }

    public CsDentryListArgs() {
    }

    /**
     * Reads in the order writeToParcel writes: three strings, then admin and passingBy as ints.
     * Any change to that order on one side breaks the other.
     */
    protected CsDentryListArgs(Parcel in) {
        spaceId = in.readString();
        dentryId = in.readString();
        conversationName = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false; any value other than zero reads
        // back as true.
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
        // The object holds no file descriptors, so no special contents flag is set.
        return 0;
    }

    /**
     * Required by Parcelable; the system uses it to rebuild single args objects and arrays of
     * them.
     */
    public static final Creator<CsDentryListArgs> CREATOR = new Creator<CsDentryListArgs>() {
        @Override
        public CsDentryListArgs createFromParcel(Parcel in) {
            return new CsDentryListArgs(in);
        }

        @Override
        public CsDentryListArgs[] newArray(int size) {
            return new CsDentryListArgs[size];
        }
    };
}
