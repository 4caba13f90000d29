/*
 * Carries the file chooser's send settings across a Parcel. The Parcel constructor reads the four
 * fields in the order writeToParcel writes them: two strings, then copy and max as ints. A new
 * field must be added at the same place on both sides, or every later value reads wrong. Fields
 * start null, false and 0 until the setters fill them.
 */
package com.alibaba.dingtalk.cspacebase.model;

import android.os.Parcel;
import android.os.Parcelable;

/** How the space's file chooser sends its choice: the intent action that carries it, the target space, copy or move, and how many files. */
public class SpaceFileSendParam implements Parcelable {
    private String intentAction;
    private String targetSpaceId;
    private boolean copy;
    private int max;

    public SpaceFileSendParam() {
    }

    protected SpaceFileSendParam(Parcel in) {
        intentAction = in.readString();
        targetSpaceId = in.readString();
        // Any non-zero value reads as true; writeToParcel writes 1 or 0.
        copy = in.readInt() != 0;
        max = in.readInt();
    }

    public String getIntentAction() { return intentAction; }
    public void setIntentAction(String intentAction) { this.intentAction = intentAction; }
    public String getTargetSpaceId() { return targetSpaceId; }
    public void setTargetSpaceId(String targetSpaceId) { this.targetSpaceId = targetSpaceId; }
    public boolean isCopy() { return copy; }
    public void setCopy(boolean copy) { this.copy = copy; }
    public int getMax() { return max; }
    /**
     * Stored as given; nothing here checks that the value is positive.
     */
    public void setMax(int max) { this.max = max; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(intentAction);
        dest.writeString(targetSpaceId);
        dest.writeInt(copy ? 1 : 0);
        dest.writeInt(max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpaceFileSendParam> CREATOR = new Creator<SpaceFileSendParam>() {
        @Override
        public SpaceFileSendParam createFromParcel(Parcel in) {
            return new SpaceFileSendParam(in);
        }

        @Override
        public SpaceFileSendParam[] newArray(int size) {
            return new SpaceFileSendParam[size];
        }
    };
}
