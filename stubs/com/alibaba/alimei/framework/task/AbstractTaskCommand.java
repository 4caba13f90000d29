// Stand-in for the mail SDK's base of a parcelable task command: the account it runs for, and the task it turns into.
package com.alibaba.alimei.framework.task;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractTaskCommand implements Parcelable {

    protected String mAccountName;

    protected AbstractTaskCommand() {
    }

    protected AbstractTaskCommand(String accountName) {
        this.mAccountName = accountName;
    }

    /** The task that runs this command (the app's task type). */
    public abstract Object buildCommandTask(Context context);

    /** The key under which equal commands are run once. */
    public abstract String genBizUUID(Context context);

    protected void writeToParcelParent(Parcel dest, int flags) {
        dest.writeString(mAccountName);
    }

    protected void buildFromParcel(Parcel parcel) {
        mAccountName = parcel.readString();
    }

    protected int getIntValue(boolean value) {
        return value ? 1 : 0;
    }

    protected boolean getBooleanValue(int value) {
        return value != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
