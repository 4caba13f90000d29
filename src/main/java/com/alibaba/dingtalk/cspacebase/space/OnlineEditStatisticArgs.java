/*
 * Moves the statistics screen's document identity across a Parcel: three id strings and a SpaceDo,
 * read back in the order they are written.
 */
package com.alibaba.dingtalk.cspacebase.space;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

/** The online document whose editors and readers the statistics screen lists. */
public class OnlineEditStatisticArgs implements Parcelable {
    public String spaceId;
    public String fileId;
    public String convId;
    /**
     * Goes through Java serialization, so its class must be Serializable, and its non-transient
     * fields travel with it.
     */
    public SpaceDo spaceDo;

    public OnlineEditStatisticArgs() {
    }

    protected OnlineEditStatisticArgs(Parcel in) {
        spaceId = in.readString();
        fileId = in.readString();
        convId = in.readString();
        // The cast holds because the only value written at this position is a SpaceDo; a null
        // field is written as null and read back as null.
        spaceDo = (SpaceDo) in.readSerializable();
    }

    public static OnlineEditStatisticArgs fix(OnlineEditStatisticArgs args) {
        return args;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(fileId);
        dest.writeString(convId);
        // Written last, after the three strings, so the constructor reads it last.
        dest.writeSerializable(spaceDo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OnlineEditStatisticArgs> CREATOR = new Creator<OnlineEditStatisticArgs>() {
        @Override
        public OnlineEditStatisticArgs createFromParcel(Parcel in) {
            return new OnlineEditStatisticArgs(in);
        }

        @Override
        public OnlineEditStatisticArgs[] newArray(int size) {
            return new OnlineEditStatisticArgs[size];
        }
    };
}
