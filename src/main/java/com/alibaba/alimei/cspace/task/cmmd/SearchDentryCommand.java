/*
 * Packages a paged search over a list of spaces for one account and builds a DentrySearchTask from
 * it. The request is written to a Parcel after the parent's state and rebuilt in the same order by
 * the Parcel constructor behind CREATOR.
 */
package com.alibaba.alimei.cspace.task.cmmd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.alimei.framework.task.AbstractTaskCommand;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BaseEventTask;
import unnamed.DentrySearchTask;

public class SearchDentryCommand extends AbstractTaskCommand {

    private final static String TAG = "SearchDentryCommand";

    private List<String> spaceIds;
    private String key;
    private int offset;
    private int pageSize;

    /**
     * 构造搜索网盘目录命令
     *
     * @param accountName 用户id
     * @param spaceIds    需要搜索的space列表
     * @param key         搜索关键字
     * @param offset      分页offset
     * @param pageSize    分页pageSize
     */
    public SearchDentryCommand(String accountName, List<String> spaceIds,
                               String key, int offset, int pageSize) {
        super(accountName);
        this.spaceIds = spaceIds;
        this.key = key;
        this.offset = offset;
        this.pageSize = pageSize;
    }

    @Override
    public BaseEventTask buildCommandTask(Context context) {
        return new DentrySearchTask(mAccountName, spaceIds, key, offset, pageSize);
    }

    @Override
    public String genBizUUID(Context context) {
        // Ends with the current time in milliseconds. Two searches with the same account and
        // keyword made in different milliseconds therefore get different keys, unlike commands
        // keyed only by their arguments.
        return TAG + mAccountName + key + new Date().getTime();
    }

    //parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the reads in the Parcel constructor: parent state, space
        // ids, keyword, offset, page size.
        writeToParcelParent(dest, flags);
        dest.writeList(spaceIds);
        dest.writeString(key);
        dest.writeInt(offset);
        dest.writeInt(pageSize);
    }

    public final static Parcelable.Creator<SearchDentryCommand> CREATOR = new Parcelable.Creator<SearchDentryCommand>() {
        public SearchDentryCommand createFromParcel(Parcel source) {
            return new SearchDentryCommand(source);
        }

        public SearchDentryCommand[] newArray(int size) {
            return new SearchDentryCommand[size];
        }
    };

    public SearchDentryCommand(Parcel parcel) {
        super();
        buildFromParcel(parcel);
        // readList adds into the list it is given, so an empty ArrayList is created first, and
        // spaceIds is therefore non-null after unparceling.
        spaceIds = new ArrayList<>();
        parcel.readList(spaceIds, String.class.getClassLoader());
        key = parcel.readString();
        offset = parcel.readInt();
        pageSize = parcel.readInt();
    }
}
