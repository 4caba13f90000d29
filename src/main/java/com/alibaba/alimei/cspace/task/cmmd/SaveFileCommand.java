/*
 * Carries the parameters for saving a file from a share link into the drive and turns them into a
 * SaveFileTask when a task is built. These are the target space id, the target path, the link, and
 * the rename and overwrite flags. The Parcel form holds the parent's state and then these fields,
 * and the Parcel constructor behind CREATOR reads them back in the same order.
 */
package com.alibaba.alimei.cspace.task.cmmd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.alimei.framework.task.AbstractTaskCommand;

import unnamed.BaseEventTask;
import unnamed.SaveFileTask;

public class SaveFileCommand extends AbstractTaskCommand {
    private final static String TAG = "SaveFileCommand";

    private String path;
    private String spaceId;
    private String downloadUrl;
    private boolean autoRename;
    private boolean overWrite;

    /**
     * 拷贝分享链接的文件命令
     *
     * @param accountName 用户名
     * @param spaceId     目标目录spaceId
     * @param path        目标目录路径
     * @param downloadUrl 分享链接地址
     * @param autoRename  是否需要自动重名
     * @param overWrite   是否覆盖已有文件
     */
    public SaveFileCommand(String accountName, String spaceId, String path, String downloadUrl,
                           boolean autoRename, boolean overWrite) {
        super();
        // The no-argument super constructor is used here, so the account name is stored directly
        // in the inherited mAccountName field.
        this.mAccountName = accountName;
        this.spaceId = spaceId;
        this.path = path;
        this.autoRename = autoRename;
        this.overWrite = overWrite;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public BaseEventTask buildCommandTask(Context context) {
        return new SaveFileTask(mAccountName, spaceId, path, downloadUrl, autoRename, overWrite);
    }

    @Override
    public String genBizUUID(Context context) {
        // Parts are joined with no separators and the account name is left out. For spaceId "s1",
        // path "/a" and link "u" this gives "SaveFileCommands1/au", and commands with equal values
        // give equal keys.
        return TAG + spaceId + path + downloadUrl;
    }

    //parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's state goes first, and the write order must match the reads in the Parcel
        // constructor, or values land in the wrong fields.
        writeToParcelParent(dest, flags);
        dest.writeString(spaceId);
        dest.writeString(path);
        dest.writeString(downloadUrl);
        dest.writeInt(getIntValue(autoRename));
        dest.writeInt(getIntValue(overWrite));
    }

    public final static Parcelable.Creator<SaveFileCommand> CREATOR = new Parcelable.Creator<SaveFileCommand>() {
        public SaveFileCommand createFromParcel(Parcel source) {
            return new SaveFileCommand(source);
        }

        public SaveFileCommand[] newArray(int size) {
            return new SaveFileCommand[size];
        }
    };

    public SaveFileCommand(Parcel parcel) {
        super();
        buildFromParcel(parcel);
        spaceId = parcel.readString();
        path = parcel.readString();
        downloadUrl = parcel.readString();
        autoRename = getBooleanValue(parcel.readInt());
        overWrite = getBooleanValue(parcel.readInt());
    }
}
