package com.alibaba.wukong.sync;

/** A handler of pushes that are handled apart from the channel's order (SyncParaService). */
public abstract class SyncParaDataHandler<T> extends SyncDataHandler<T> {
    public SyncParaDataHandler(int objectType, Class<T> modelType) {
        super(objectType, modelType);
    }
}
