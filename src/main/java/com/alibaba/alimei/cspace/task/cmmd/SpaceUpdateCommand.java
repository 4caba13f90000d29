/*
 * Requests an update of a list of spaces for one account, optionally by domain, by building a
 * SpaceUpdateTask. The list and the flag are written to a Parcel after the parent's state and read
 * back in the same order by the Parcel constructor that CREATOR uses.
 */
package com.alibaba.alimei.cspace.task.cmmd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.alimei.framework.task.AbstractTaskCommand;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEventTask;
import unnamed.SpaceUpdateTask;

public class SpaceUpdateCommand extends AbstractTaskCommand {
    private final static String TAG = "SpaceUpdateCommand";

    private List<String> spaceIds;
    private boolean byDomain;

    public SpaceUpdateCommand(String accountName, List<String> spaceIds, boolean byDomain) {
        super(accountName);
        this.spaceIds = spaceIds;
        this.byDomain = byDomain;
    }

    @Override
    public BaseEventTask buildCommandTask(Context context) {
        return new SpaceUpdateTask(mAccountName, spaceIds, byDomain);
    }

    @Override
    public String genBizUUID(Context context) {
        StringBuilder sb = new StringBuilder();
        // A null list adds nothing, so null and empty lists give the same key. Ids are joined in
        // list order with no separator, so byDomain true with ids "a", "b" gives
        // "SpaceUpdateCommandtrueab".
        if (spaceIds != null) {
            for (String spaceId : spaceIds) {
                sb.append(spaceId);
            }
        }

        return TAG + byDomain + sb.toString();
    }

    //parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcelParent(dest, flags);
        dest.writeList(spaceIds);
        dest.writeInt(getIntValue(byDomain));
    }

    public final static Parcelable.Creator<SpaceUpdateCommand> CREATOR = new Parcelable.Creator<SpaceUpdateCommand>() {
        public SpaceUpdateCommand createFromParcel(Parcel source) {
            return new SpaceUpdateCommand(source);
        }

        public SpaceUpdateCommand[] newArray(int size) {
            return new SpaceUpdateCommand[size];
        }
    };

    public SpaceUpdateCommand(Parcel parcel) {
        super();
        buildFromParcel(parcel);
        // readList fills the list it is given, so a new ArrayList is made first, and spaceIds is
        // non-null after unparceling.
        spaceIds = new ArrayList<>();
        parcel.readList(spaceIds, String.class.getClassLoader());
        byDomain = getBooleanValue(parcel.readInt());
    }

}
