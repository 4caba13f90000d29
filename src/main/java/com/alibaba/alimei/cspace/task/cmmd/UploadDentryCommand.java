/*
 * Wraps one DentryModel to be uploaded for an account and builds an UploadDentryTask from it. The
 * model is written as a Parcelable after the parent's state. The Parcel constructor that CREATOR
 * uses reads it back with DentryModel's class loader.
 */
package com.alibaba.alimei.cspace.task.cmmd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.task.AbstractTaskCommand;

import unnamed.BaseEventTask;
import unnamed.LogUtil;
import unnamed.UploadDentryTask;

public class UploadDentryCommand extends AbstractTaskCommand {

    private final static String TAG = "UploadDentryCommand";

    private DentryModel dentryModel;

    /**
     * 附件上传
     *
     * @param accountName 用户id
     * @param dentryModel 需要上传的附件model
     */
    public UploadDentryCommand(String accountName, DentryModel dentryModel) {
        super(accountName);
        this.dentryModel = dentryModel;
    }

    @Override
    public BaseEventTask buildCommandTask(Context context) {
        return new UploadDentryTask(mAccountName, dentryModel);
    }

    @Override
    public String genBizUUID(Context context) {
        // Combines the entry id with its uploaded size, so the same entry gives a different key
        // once its uploaded size differs. Id 42 with 1024 uploaded gives
        // "UploadDentryCommand:upload:42:uploaded:1024", and a null model uses 0 for both.
        final String bizUuid = TAG + ":upload:" + (dentryModel != null ? dentryModel.getId() : 0L)
                + ":uploaded:" + (dentryModel != null ? dentryModel.getUploadedSize() : 0L);

        // The key is logged through LogUtil.d each time it is generated.
        LogUtil.d("upload size biz=" + bizUuid);

        return bizUuid;
    }

    //parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcelParent(dest, flags);
        dest.writeParcelable(dentryModel, flags);
    }

    public final static Parcelable.Creator<UploadDentryCommand> CREATOR = new Parcelable.Creator<UploadDentryCommand>() {
        public UploadDentryCommand createFromParcel(Parcel source) {
            return new UploadDentryCommand(source);
        }

        public UploadDentryCommand[] newArray(int size) {
            return new UploadDentryCommand[size];
        }
    };

    public UploadDentryCommand(Parcel parcel) {
        super();
        buildFromParcel(parcel);
        dentryModel = parcel.readParcelable(DentryModel.class.getClassLoader());
    }
}
