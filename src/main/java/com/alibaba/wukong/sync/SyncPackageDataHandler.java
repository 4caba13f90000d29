package com.alibaba.wukong.sync;

/** A handler that gets the push's items whole (type and model), not only the models. */
public abstract class SyncPackageDataHandler extends SyncDataHandler<SyncData> {
    public SyncPackageDataHandler(TypeFilter filter) {
        super(filter);
        mIsPackaged = true;
    }
}
