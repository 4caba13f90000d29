/*
 * Wraps an account, space id and path into a SyncDentryTask. The two strings travel through a
 * Parcel after the parent's state, in the order the Parcel constructor reads them back for
 * CREATOR.
 */
package com.alibaba.alimei.cspace.task.cmmd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.alimei.framework.task.AbstractTaskCommand;

import unnamed.BaseEventTask;
import unnamed.SyncDentryTask;

public class SyncDentryCommand extends AbstractTaskCommand {

    private final static String TAG = "SyncDentryCommand";

    private String spaceId;
    private String path;

    /**
     * 构造命令
     */
    public SyncDentryCommand(String accountName, String spaceId, String path) {
        super(accountName);
        this.spaceId = spaceId;
        this.path = path;
    }

    @Override
    public BaseEventTask buildCommandTask(Context context) {
        return new SyncDentryTask(mAccountName, spaceId, path);
    }

    @Override
    public String genBizUUID(Context context) {
        // The key has no timestamp, so commands for the same account, space and path give the same
        // key. For example, account "u", space "s" and path "/d" give
        // "SyncDentryCommand:u:syncdentry:s:/d".
        return TAG + ":" + mAccountName + ":" + "syncdentry" + ":" + spaceId + ":" + path;
    }

    //parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor.
        writeToParcelParent(dest, flags);
        dest.writeString(spaceId);
        dest.writeString(path);
    }

    public final static Parcelable.Creator<SyncDentryCommand> CREATOR = new Parcelable.Creator<SyncDentryCommand>() {
        public SyncDentryCommand createFromParcel(Parcel source) {
            return new SyncDentryCommand(source);
        }

        public SyncDentryCommand[] newArray(int size) {
            return new SyncDentryCommand[size];
        }
    };

    public SyncDentryCommand(Parcel parcel) {
        super();
        buildFromParcel(parcel);
        spaceId = parcel.readString();
        path = parcel.readString();
    }
}
