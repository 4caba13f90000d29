/*
 * Holds an account, space id and path, and builds a ShowSharedTask from them. The two strings
 * round-trip through a Parcel after the parent's state and are read back in the same order through
 * CREATOR.
 */
package com.alibaba.alimei.cspace.task.cmmd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.alimei.framework.task.AbstractTaskCommand;

import unnamed.BaseEventTask;
import unnamed.ShowSharedTask;

public class ShowSharedCommand extends AbstractTaskCommand {

    private final static String TAG = "ShowSharedCommand";

    private String spaceId;
    private String path;

    public ShowSharedCommand(String accountName, String spaceId, String path) {
        super(accountName);
        this.spaceId = spaceId;
        this.path = path;
    }

    @Override
    public BaseEventTask buildCommandTask(Context context) {
        return new ShowSharedTask(mAccountName, spaceId, path);
    }

    @Override
    public String genBizUUID(Context context) {
        // Each part is labelled with colons, and System.currentTimeMillis() is appended with no
        // separator. For path "/a" at time 1000 the key ends in "/a1000", so repeated calls in
        // different milliseconds differ.
        return TAG + mAccountName + ":showsharedfile:" + spaceId + ":"
                + path + System.currentTimeMillis();
    }

    //parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes spaceId and then path, the order in which the Parcel constructor reads them.
        writeToParcelParent(dest, flags);
        dest.writeString(spaceId);
        dest.writeString(path);
    }

    public final static Parcelable.Creator<ShowSharedCommand> CREATOR = new Parcelable.Creator<ShowSharedCommand>() {
        public ShowSharedCommand createFromParcel(Parcel source) {
            return new ShowSharedCommand(source);
        }

        public ShowSharedCommand[] newArray(int size) {
            return new ShowSharedCommand[size];
        }
    };

    public ShowSharedCommand(Parcel parcel) {
        super();
        buildFromParcel(parcel);
        spaceId = parcel.readString();
        path = parcel.readString();
    }
}
