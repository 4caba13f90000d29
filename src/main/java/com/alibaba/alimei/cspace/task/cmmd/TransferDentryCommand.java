/*
 * Describes copying, or moving when isCut is set, a list of entries into a target space and path,
 * with rename and overwrite options, and builds a TransferDentryTask from it. The Parcel form
 * holds the parent's state, then the entry list, the target strings and the three flags as ints.
 * The Parcel constructor behind CREATOR reads them back in exactly that order. genBizUUID derives
 * its key from the source entries and the target.
 */
package com.alibaba.alimei.cspace.task.cmmd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.task.AbstractTaskCommand;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEventTask;
import unnamed.TransferDentryTask;

public class TransferDentryCommand extends AbstractTaskCommand {

    private List<DentryModel> dentryModels;
    private String targetSpaceId;
    private String targetPath;
    private boolean isCut;
    private boolean autoRename;
    private boolean overWrite;

    /**
     * 文件复制构造函数
     *
     * @param accountName    当前登录用户id
     * @param dentryModels   需要复制的文件列表
     * @param targetSpaceId  目标spaceId
     * @param targetPath     目标目录路径
     * @param isCut          是否剪切，true为剪切，false为复制
     * @param autoRename     是否需要自动重名
     * @param overWrite      是否覆盖已有文件
     */
    public TransferDentryCommand(String accountName, List<DentryModel> dentryModels, String targetSpaceId,
                                 String targetPath, boolean isCut, boolean autoRename, boolean overWrite) {
        super();
        // The no-argument super constructor is used, so the account name is set directly on the
        // inherited mAccountName field.
        this.mAccountName = accountName;
        this.dentryModels = dentryModels;
        this.targetPath = targetPath;
        this.targetSpaceId = targetSpaceId;
        this.isCut = isCut;
        this.autoRename = autoRename;
        this.overWrite = overWrite;
    }

    @Override
    public BaseEventTask buildCommandTask(Context context) {
        return new TransferDentryTask(mAccountName, dentryModels, targetSpaceId, targetPath, isCut, autoRename, overWrite);
    }

    @Override
    public String genBizUUID(Context context) {
        final StringBuilder sb = new StringBuilder("TransferDentryCommand:");
        // For a null or empty list the key is only the prefix. Otherwise only the first entry's
        // space id is used, followed by every path in order. Entries in space "s" with paths "/a"
        // and "/b", cut into "t" "/d", give "TransferDentryCommand:s/a/bt/dtrue". The rename and
        // overwrite flags never affect the key.
        if (dentryModels != null && dentryModels.size() > 0) {
            sb.append(dentryModels.get(0).getSpaceId());
            for (DentryModel dentryModel : dentryModels) {
                sb.append(dentryModel.getPath());
            }
            sb.append(targetSpaceId);
            sb.append(targetPath);
            sb.append(isCut);
        }
        return sb.toString();
    }

    //parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcelParent(dest, flags);

        // Entries are written as list elements; the Parcel constructor rebuilds them with
        // DentryModel's class loader.
        dest.writeList(dentryModels);
        dest.writeString(targetSpaceId);
        dest.writeString(targetPath);
        dest.writeInt(getIntValue(isCut));
        dest.writeInt(getIntValue(autoRename));
        dest.writeInt(getIntValue(overWrite));
    }

    public final static Parcelable.Creator<TransferDentryCommand> CREATOR = new Parcelable.Creator<TransferDentryCommand>() {
        public TransferDentryCommand createFromParcel(Parcel source) {
            return new TransferDentryCommand(source);
        }

        public TransferDentryCommand[] newArray(int size) {
            return new TransferDentryCommand[size];
        }
    };

    public TransferDentryCommand(Parcel parcel) {
        super();
        buildFromParcel(parcel);

        // readList adds into the list it is given, so a new ArrayList is created first.
        dentryModels = new ArrayList<>();
        parcel.readList(dentryModels, DentryModel.class.getClassLoader());
        targetSpaceId = parcel.readString();
        targetPath = parcel.readString();
        isCut = getBooleanValue(parcel.readInt());
        autoRename = getBooleanValue(parcel.readInt());
        overWrite = getBooleanValue(parcel.readInt());
    }
}
