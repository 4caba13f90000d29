/*
 * Carries a conference start request between components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order: six strings, three booleans as bytes, then
 * the callees as a long array. A null callee list is written as a null array and read back as
 * null. Adding a field means adding it at the same place in both methods.
 */
package com.alibaba.android.teleconf.mozi.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

/**
 * What the video conference page is asked to do when it starts: create a conference of a type with
 * the callees, or join one by id, and whether a pre-create or pre-join page comes first.
 */
public class TeleConfIntentAction implements Parcelable {
    public String mConfType;
    public String mConfId;
    public String mConfTitle;
    public String mCallerId;
    public String mFromCid;
    public String bizType;
    public boolean mNeedPreCreate;
    public boolean mNeedPreJoin;
    public boolean isIncoming;
    public List<Long> calleeList;

    public TeleConfIntentAction() {
    }

    protected TeleConfIntentAction(Parcel in) {
        mConfType = in.readString();
        mConfId = in.readString();
        mConfTitle = in.readString();
        mCallerId = in.readString();
        mFromCid = in.readString();
        bizType = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads as true.
        mNeedPreCreate = in.readByte() != 0;
        mNeedPreJoin = in.readByte() != 0;
        isIncoming = in.readByte() != 0;
        // createLongArray returns null for an array written as null, which keeps calleeList null.
        long[] callees = in.createLongArray();
        if (callees != null) {
            // Rebuilt as a LinkedList, whatever list type was written.
            calleeList = new LinkedList<Long>();
            for (long uid : callees) {
                calleeList.add(uid);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mConfType);
        dest.writeString(mConfId);
        dest.writeString(mConfTitle);
        dest.writeString(mCallerId);
        dest.writeString(mFromCid);
        dest.writeString(bizType);
        dest.writeByte((byte) (mNeedPreCreate ? 1 : 0));
        dest.writeByte((byte) (mNeedPreJoin ? 1 : 0));
        dest.writeByte((byte) (isIncoming ? 1 : 0));
        long[] callees = null;
        if (calleeList != null) {
            callees = new long[calleeList.size()];
            int i = 0;
            for (Long uid : calleeList) {
                // A null uid is written as 0, so [5, null] comes back as [5, 0].
                callees[i++] = uid == null ? 0L : uid;
            }
        }
        dest.writeLongArray(callees);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable readers, such as getParcelableExtra, build instances through this creator.
     */
    public static final Creator<TeleConfIntentAction> CREATOR = new Creator<TeleConfIntentAction>() {
        @Override
        public TeleConfIntentAction createFromParcel(Parcel in) {
            return new TeleConfIntentAction(in);
        }

        @Override
        public TeleConfIntentAction[] newArray(int size) {
            return new TeleConfIntentAction[size];
        }
    };
}
